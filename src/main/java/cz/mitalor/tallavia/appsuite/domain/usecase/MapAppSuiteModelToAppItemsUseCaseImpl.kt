/*
 * Converts each application entry's values to an app item, dropping entries whose lambda yields
 * null, and returns null when items or applications is missing.
 */
package cz.mitalor.tallavia.appsuite.domain.usecase

import cz.mitalor.tallavia.appsuite.data.model.AppItemModel
import cz.mitalor.tallavia.appsuite.data.model.toModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel

internal class MapAppSuiteModelToAppItemsUseCaseImpl : MapAppSuiteModelToAppItemsUseCase {
    override fun execute(data: AppSuiteModel): List<AppItemModel>? {
        return data.items?.applications
            ?.mapNotNull {
                it.values?.toModel()
            }
    }
}
