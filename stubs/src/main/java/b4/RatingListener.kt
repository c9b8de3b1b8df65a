// Stand-in for the rating dialog library's host callbacks (not served): the activity that shows
// a RatingDialogFragment implements this.
package b4

interface RatingListener {
    fun onRated(rating: Int)
    fun onRatingLater()
    fun onFeedbackSent(rating: Int, comment: String)
    fun onRatingDismissed()
}
