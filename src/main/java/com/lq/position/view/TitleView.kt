/*
 * A title bar inflated from a layout with a back icon, a title and an optional right icon,
 * configured from TitleView attributes or from the setters. Taps on the back icon and on the right
 * icon are routed to a single OnTitleListener. The right icon becomes visible and clickable only
 * when its drawable is given as an attribute, and setRightGone hides it again.
 */
package com.lq.position.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.lq.position.R
import kotlin.jvm.JvmOverloads

class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var rightIcon: ImageView
    private lateinit var titleTv: TextView
    private lateinit var backIv: ImageView
    private var titleListener: OnTitleListener? = null
    private val rotationYAnimator by lazy {
        ObjectAnimator.ofFloat(rightIcon, "rotation", 0f, 359f).apply {
            duration = 1000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_title, this)
        rightIcon = findViewById(R.id.icRight)
        titleTv = findViewById(R.id.title)
        backIv = findViewById(R.id.back)
        var titleStr = ""
        var rightIconDrawable: Drawable? = null
        var leftIconDrawable: Drawable? = null
        var titleColor: Int? = null
        // Styleable indices: 0 is the left icon, 1 the right icon, 2 the title text and 3 the
        // title colour, which defaults to white.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.TitleView).apply {
                titleStr = getString(2) ?: ""
                rightIconDrawable = getDrawable(1)
                leftIconDrawable = getDrawable(0)
                titleColor = getColor(3, Color.WHITE)
                recycle()
            }
        }
        titleTv.apply {
            text = titleStr
            // Without attributes, titleColor stays null and the title is white.
            setTextColor(titleColor ?: Color.WHITE)
        }
        // With no right drawable, the icon keeps its layout visibility and gets no click listener,
        // so taps on it never reach onClick.
        rightIconDrawable?.let {
            rightIcon.apply {
                setImageDrawable(it)
                visibility = View.VISIBLE
                setOnClickListener(this@TitleView)
            }
        }
        leftIconDrawable?.let {
            backIv.setImageDrawable(it)
        }
        // The back icon is always clickable, even when no custom drawable replaced the layout's
        // image.
        backIv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A click without a view, or on any view other than back or the right icon, is ignored.
        // The right-icon callback always receives R.id.icRight.
        val viewId = v?.id ?: return
        when (viewId) {
            R.id.back -> titleListener?.onBackClick()
            R.id.icRight -> titleListener?.onRightIconClick(viewId)
        }
    }

    fun setOnTitleListener(onTitleListener: OnTitleListener) {
        titleListener = onTitleListener
    }

    fun setRightGone() {
        rightIcon.visibility = View.GONE
    }

    fun setTitle(@StringRes titleResId: Int) {
        titleTv.setText(titleResId)
    }

    fun setTitle(titleStr: String) {
        titleTv.text = titleStr
    }
}
