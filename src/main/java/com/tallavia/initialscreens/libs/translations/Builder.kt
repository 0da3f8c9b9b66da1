package com.tallavia.initialscreens.libs.translations

import android.content.Context

import androidx.room.Room

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary
import com.tallavia.initialscreens.libs.translations.data.database.LabelsDatabase
import com.tallavia.initialscreens.libs.translations.data.repository.LabelsRepositoryImpl
import com.tallavia.initialscreens.libs.translations.domain.repository.LabelsRepository

@Suppress("unused")
class Builder(context: Context, backendLibrary: TallaviaBackendLibrary?) {

  /**
   * May be null: the Translator then builds a backend from the beauty default config only when it
   * first sends a label request, so Translator.get() before init() does not build a second backend
   * (which would reset the shared RetrofitHelper of the app's backend).
   */
  private val backendLibrary: TallaviaBackendLibrary? = backendLibrary

  private val context: Context

  private var config: Config? = null

  /**
   * Opened once, on first repository access. Main-thread queries are allowed, and a schema version
   * change wipes stored labels instead of migrating them.
   */
  private val repositoryLazy = lazy {
    val database = Room.databaseBuilder(
      context,
      LabelsDatabase::class.java, "labels_db"
    )
      .allowMainThreadQueries()
      .fallbackToDestructiveMigration()
      .build()

    LabelsRepositoryImpl(database.labelsDao())
  }

  init {
    // Only the application context is kept, so the builder and its database never hold an
    // activity.
    this.context = context.applicationContext
  }

  fun build(): Translator {
    if (config == null) {
      // A config saved by an earlier setConfig is reused; without one, defaults are used and the
      // gap is logged.
      config = PreferenceHelper(context).getTranslatorConfig()
      if (config == null) {
        config = Config()
          .setManualLocale(true)
          .setLabelsServiceEnabled(true)
        ErrorLoggerImpl.logException(IllegalStateException("Could not retrieve config from SharedPreferences"))
      }
    }
    val preferenceHelper = PreferenceHelper(context)
    return Translator(
      context,
      config!!,
      preferenceHelper,
      getLabelsRepository(),
      backendLibrary
    )
  }

  /**
   * Works only before a config is set or loaded by build(); a later call throws.
   */
  fun setConfig(config: Config): Builder {
    if (this.config == null) {
      PreferenceHelper(context).setTranslatorConfig(config)
      this.config = config
      return this
    }
    throw IllegalStateException("Config already set.")
  }

  fun getLabelsRepository(): LabelsRepository {
    return repositoryLazy.value
  }
}
