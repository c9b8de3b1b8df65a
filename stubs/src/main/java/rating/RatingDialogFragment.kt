// Stand-in for the rating dialog library's dialog (not served). It reads its RatingConfig from the
// "data" argument and answers its host activity, a b4.RatingListener.
package rating

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import b4.RatingListener

class RatingDialogFragment : DialogFragment() {

    private val config by lazy { requireArguments().getSerializable("data") as RatingConfig }

    private fun RatingConfig.Text.resolve() = text ?: if (textRes != 0) getString(textRes) else ""

    private fun color(res: Int, fallback: Int) = if (res != 0) requireContext().getColor(res) else fallback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = config
        val context = requireContext()
        val label = TextView(context).apply { visibility = if (c.showLabel) View.VISIBLE else View.GONE }
        val stars = RatingBar(context).apply {
            numStars = c.maxRating
            max = c.maxRating
            stepSize = 1f
            rating = c.defaultRating.toFloat()
            progressTintList = ColorStateList.valueOf(color(c.starColor, 0xFFFFC107.toInt()))
            setOnRatingBarChangeListener { bar, value, _ ->
                // Stars run from 1 to maxRating.
                if (value < 1f) bar.rating = 1f else label.text = c.starLabels.getOrNull(value.toInt() - 1)
            }
        }
        label.text = c.starLabels.getOrNull(c.defaultRating - 1)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(color(c.backgroundColor, 0))
            addView(TextView(context).apply {
                text = c.descriptionText.resolve()
                setBackgroundColor(color(c.topBackgroundColor, 0))
            })
            addView(stars, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(label)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(c.titleText.resolve())
            .setView(content)
            .setPositiveButton(c.submitText.resolve()) { _, _ -> submit(stars.rating.toInt()) }
            .setNegativeButton(c.laterText.resolve()) { _, _ -> listener().onRatingLater() }
            .create()
        dialog.setOnShowListener {
            listOf(dialog.getButton(DialogInterface.BUTTON_NEGATIVE) to c.leftButtonColor,
                dialog.getButton(DialogInterface.BUTTON_POSITIVE) to c.rightButtonColor).forEach { (button, background) ->
                button?.setBackgroundColor(color(background, 0))
                button?.setTextColor(color(c.buttonColor, 0xFF000000.toInt()))
            }
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener().onRatingDismissed()
    }

    private fun listener() = requireActivity() as RatingListener

    private fun submit(rating: Int) {
        val listener = listener()
        if (rating > config.threshold) {
            listener.onRated(rating)
            return
        }
        // A low rating asks what to improve before it is sent.
        val comment = EditText(requireContext())
        AlertDialog.Builder(requireActivity())
            .setTitle(config.titleText.resolve())
            .setView(comment)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onFeedbackSent(rating, comment.text.toString()) }
            .show()
    }
}
