/*
 * Static data binding adapters that map layout attributes onto plain view calls. The imageResId
 * and drawableResId adapters ignore 0 and leave the view unchanged. Listener adapters replace the
 * previous listener rather than adding one. The htmlText adapter strips backslashes and renders
 * the text as HTML with tappable links through toSpanned.
 */
package com.tallavia.initialscreens.util.binding

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.TextureView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tallavia.initialscreens.util.Util

object DataBindingAdapter {

    @JvmStatic
    @BindingAdapter(value = ["imageResId"])
    fun setImageResId(view: ImageView, drawableResId: Int) {
        if (drawableResId != 0) {
            view.setImageResource(drawableResId)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["htmlText"])
    fun TextView.setHtmlText(value: String?) {
        //replace bad html cases
        val htmlValue = value?.replace("\\", "")

        // Auto-linking is switched off so only the HTML's own anchors become links, and
        // LinkMovementMethod makes those link spans respond to taps.
        autoLinkMask = 0
        movementMethod = LinkMovementMethod.getInstance()
        // Null input shows empty text rather than keeping the previous text.
        text = toSpanned(htmlValue) ?: ""
    }

    @JvmStatic
    @BindingAdapter("adapter")
    fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        // A new vertical LinearLayoutManager is set on every binding, replacing any layout manager
        // given in XML.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("focusChangeListener")
    fun focusChangeListener(view: View, listener: View.OnFocusChangeListener?) {
        view.onFocusChangeListener = listener
    }


    @JvmStatic
    @BindingAdapter("drawableResId")
    fun setDrawableResId(view: View, drawableResId: Int) {
        if (drawableResId != 0) {
            view.setBackgroundResource(drawableResId)
        }
    }

    @JvmStatic
    @BindingAdapter("setCompoundDrawableRight")
    fun setCompoundDrawableRight(view: View, resource: Int) {
        if (view is EditText) {
            // Sets only the right drawable and clears left, top and bottom. A resource of 0
            // removes it, and views that are not EditText are left alone.
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0)
        }
    }


    @JvmStatic
    @BindingAdapter("onDoneListener")
    fun onDoneListener(editText: EditText, onDoneListener: OnDoneListener) {
        // The keyboard shows a Done action, and only that action is claimed; any other action
        // returns false so default handling goes on.
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onDoneListener.onDone(editText)
                    handled = true
                    Util.hideKeyboard(editText.context, editText.windowToken)
                }
                return handled
            }
        })
    }

    @Suppress("DEPRECATION")
    fun toSpanned(html: String?): Spanned? {
        html ?: return null
        // On API 24 and up, FROM_HTML_MODE_LEGACY gives the same line-break handling as the
        // single-argument call used on older versions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["onPageChangeListener"])
    fun onPageChangeListener(view: ViewPager, listener: ViewPager.OnPageChangeListener?) {
        // Clearing first stops repeated bindings from stacking listeners; a null listener leaves
        // none attached.
        view.clearOnPageChangeListeners()
        listener?.let { view.addOnPageChangeListener(it) }
    }

    @JvmStatic
    @BindingAdapter("show")
    fun show(view: View, show: Boolean) {
        if (show) {
            view.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a hidden view takes no layout space.
            view.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("surfaceTextureListener")
    fun surfaceTextureListener(view: View, listener: TextureView.SurfaceTextureListener?) {
        // Views of other types ignore this attribute.
        if (view is TextureView) {
            view.surfaceTextureListener = listener
        }
    }

}
