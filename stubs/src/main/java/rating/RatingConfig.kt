// Stand-in for the rating dialog library's configuration (not served): the fields the app sets.
// It travels to RatingDialogFragment as the Serializable "data" argument.
package rating

import java.io.Serializable

class RatingConfig : Serializable {
    /** A text given directly, or by resource when text is null. */
    class Text : Serializable {
        var text: String? = null
        var textRes = 0
    }

    val titleText = Text()
    val descriptionText = Text()
    val submitText = Text()
    val laterText = Text()
    var starLabels = ArrayList<String>()
    var maxRating = 5
    var defaultRating = 5
    /** A rating above this goes to onRated; one at or below it opens the feedback form. */
    var threshold = 3
    var tipRating = true
    var starColor = 0
    var topBackgroundColor = 0
    var backgroundColor = 0
    var buttonColor = 0
    var leftButtonColor = 0
    var rightButtonColor = 0
    var showLabel = true
    var roundCorners = false
}
