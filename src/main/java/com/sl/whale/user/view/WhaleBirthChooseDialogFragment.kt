/*
 * Shows a dialog for picking a birth date, starting from the year, month and day passed to
 * newIntance, and reports the chosen parts to the listener as suffixed strings. The day range
 * follows the chosen year and month, and the dialog closes itself after either button.
 */
package com.sl.whale.user.view

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.sl.wh2599ale.R
import java.util.Calendar

/**
 * Bottom dialog with year, month and day pickers. The values handed to the listener carry their
 * suffixes ("1999年", "01月", "02日"), the form the profile editor parses.
 */
class WhaleBirthChooseDialogFragment : DialogFragment() {

    private var mListener: OnBirthDateClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the view and dialog are made, so that the dialog takes the custom style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.whale_birthchoose_dialog_layout, container, false)
        // Without arguments every picker starts at its minimum: 1900, 01, 01.
        val args = arguments ?: Bundle()
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        val year = root.findViewById<NumberPicker>(R.id.birthYear)
        val month = root.findViewById<NumberPicker>(R.id.birthMonth)
        val day = root.findViewById<NumberPicker>(R.id.birthDay)
        // Year and month are set up first because the day range below is computed from their
        // starting values; e.g. February 1900 gives 28 days and February 2000 gives 29.
        setUp(year, 1900, thisYear, args.getString(KEY_YEAR), "年")
        setUp(month, 1, 12, args.getString(KEY_MONTH), "月")
        setUp(day, 1, daysIn(year.value, month.value), args.getString(KEY_DAY), "日")
        // When the day maximum is lowered, the picker pulls a larger day down to it, so 31 in
        // March becomes 30 on switching to April.
        val syncDays = NumberPicker.OnValueChangeListener { _, _, _ ->
            day.maxValue = daysIn(year.value, month.value)
        }
        year.setOnValueChangedListener(syncDays)
        month.setOnValueChangedListener(syncDays)
        root.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Each value is zero-padded to two digits and given its suffix, the same format the
            // pickers display, so month 3 gives "03月" and year 1999 gives "1999年".
            mListener?.onConfirm(label(year, "年"), label(month, "月"), label(day, "日"))
            dismiss()
        }
        root.findViewById<TextView>(R.id.cancel).setOnClickListener {
            mListener?.onCancel()
            dismiss()
        }
        return root
    }

    private fun setUp(picker: NumberPicker, min: Int, max: Int, value: String?, suffix: String) {
        picker.minValue = min
        picker.maxValue = max
        picker.setFormatter { "%02d%s".format(it, suffix) }
        // A missing or non-numeric value falls back to min, and numbers out of range are clamped,
        // e.g. "2150" becomes the current year.
        picker.value = (value?.toIntOrNull() ?: min).coerceIn(min, max)
    }

    private fun label(picker: NumberPicker, suffix: String) = "%02d%s".format(picker.value, suffix)

    private fun daysIn(year: Int, month: Int): Int {
        val cal = Calendar.getInstance()
        cal.clear()
        // Calendar months count from 0, hence month - 1; clear() first drops the current time
        // fields so that only this date is used.
        cal.set(year, month - 1, 1)
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun setOnBirthDateClickListener(listener: OnBirthDateClickListener) {
        mListener = listener
    }

    interface OnBirthDateClickListener {
        fun onConfirm(year: String?, month: String?, day: String?)

        fun onCancel()
    }

    companion object {
        private const val KEY_YEAR = "year"
        private const val KEY_MONTH = "month"
        private const val KEY_DAY = "day"

        /**
         * The starting values go in the arguments bundle so that they are still there when the
         * fragment is recreated.
         */
        fun newIntance(year: String, month: String, day: String): WhaleBirthChooseDialogFragment {
            val fragment = WhaleBirthChooseDialogFragment()
            val args = Bundle()
            args.putString(KEY_YEAR, year)
            args.putString(KEY_MONTH, month)
            args.putString(KEY_DAY, day)
            fragment.arguments = args
            return fragment
        }
    }
}
