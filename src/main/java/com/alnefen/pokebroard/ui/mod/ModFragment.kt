/*
 * Shows one mod, picked by the navigation argument modId from the activity-scoped ModViewModel: a
 * swipeable gallery of image urls pulled out of the rendered HTML, the title, a cleaned-up excerpt
 * and a download button with a file count. When the view model has a rating pending, a
 * RatingDialogFragment is built from a RatingConfig and shown over it. startProgress counts a
 * stage's text from 1 to 100 in a main-thread coroutine tied to job. The end of stage 1 opens the
 * install dialog, and the end of stage 2 turns the button into a start-game button. onDestroyView
 * cancels that job and disposes the installer's running disposable.
 */
package com.alnefen.pokebroard.ui.mod

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs

import com.google.android.material.tabs.TabLayoutMediator
import com.alnefen.pokebroard.MainActivity
import com.alnefen.pokebroard.data.ModData

import f4.ModViewModel

import databinding.DialogInstallBinding
import databinding.FragmentModBinding

import app.mod.install.ModInstaller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import checks.ArgumentChecks

import app.mod.ui.ModBaseFragment
import app.mod.ui.ModDialogClickListener
import app.mod.ui.ModDismissListener
import app.mod.ui.ModFragmentArgs
import app.mod.ui.ModPageChangeListener
import app.mod.ui.PageMarginTransformer

import parser.ImageUrlPatterns

import rating.RatingConfig
import rating.RatingDialogFragment

import silver.mods.among.mod.R

import ui.adapter.GalleryAdapter

class ModFragment : ModBaseFragment() {

    /**
     * Inflated on first access with no parent, so one binding is created per fragment instance and
     * reused by every method below.
     */
    val binding by lazy {
        FragmentModBinding.inflate(layoutInflater, null, false)
    }

    private val viewModel by activityViewModels<ModViewModel>()

    private val navArgs by navArgs<ModFragmentArgs>()

    lateinit var installMod: ModInstaller
    @JvmField
    var modData: ModData? = null

    /**
     * Becomes true only when stage 2 finishes its count in startProgress.
     */
    var isReady = false

    /**
     * Replaced by a fresh Job on each startProgress call, and cancelled in onDestroyView together
     * with its children.
     */
    private var job = Job()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // hide bottom navigation
        val mainActivity = requireActivity() as MainActivity
        // bottomNavigation is nullable, so the safe call skips hiding when the activity has none.
        mainActivity.bottomNavigation?.visibility = View.GONE

        val id = navArgs.modId
        // Assigned before the early returns so onDestroyView can read installMod.disposable even when
        // the mod failed to open.
        installMod = ModInstaller(requireContext())
        // -1 means no mod id was passed; the view is returned empty after the error toast.
        if (id == -1) {
            Toast.makeText(requireContext(), getString(R.string.error_open_mod), Toast.LENGTH_LONG).show()
            return binding.root
        }

        modData = viewModel.modList[id]
        // Any lookup that yields null also stops here, before any binding code touches modData.
        if (modData == null) {
            Toast.makeText(requireContext(), getString(R.string.error_open_mod), Toast.LENGTH_LONG).show()
            return binding.root
        }

        // Collect the gallery image urls from the rendered content
        val slideUrls = modData?.let {
            try {
                val urls = ArrayList<String>()
                val matcher = ImageUrlPatterns.IMAGE_URL.matcher(it.content.rendered)
                while (matcher.find()) {
                    var url = it.content.rendered.substring(matcher.start(1), matcher.end())
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "https://$url"
                    }
                    urls.add(url)
                }
                Log.d("parse", "parseComplete")
                urls
            } catch (e: Exception) {
                listOf<String>()
            }
        } ?: listOf()
        val adapter = GalleryAdapter(slideUrls)
        binding.galleryVp.adapter = adapter
        // Keeps one page on each side of the current one created.
        binding.galleryVp.offscreenPageLimit = 1

        // The transformer is given the sum of both dimensions as a single pixel offset.
        val pageMarginPx =
            resources.getDimension(R.dimen.viewpager_n_item_visible) + resources.getDimension(
                R.dimen.viewpager_c_item_h_margin
            )
        val marginTransformer = PageMarginTransformer(pageMarginPx)
        binding.galleryVp.setPageTransformer(marginTransformer)
        binding.galleryVp.registerOnPageChangeCallback(ModPageChangeListener(this))

        // The configure lambda is empty, so the tabs get no text or icon and serve only as
        // position markers for the pager.
        TabLayoutMediator(binding.galleryTabs, binding.galleryVp) { tab, position ->
        }.attach()

        // modData is a mutable property and cannot be smart-cast, hence the !! after the null
        // check above.
        binding.title.text = modData!!.title.rendered
        binding.description.text = modData!!.let {
            // First drops every "&hellip;" entity. Then the greedy ".*" removes from the first
            // "<a" to the last "</a>" on a line, so "Read <a href=x>more</a>" becomes "Read ".
            val removeMarkup = it.excerpt.rendered.replace(Regex("\\&hellip\\;"), "")
            val removeLink = removeMarkup.replace(Regex("\\<a.*<\\/a>"), "")
            // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(removeLink, Html.FROM_HTML_MODE_COMPACT)
            else
                Html.fromHtml(removeLink)
        }

        bindMod(modData!!)

        if (viewModel.ratingPending) {
            // Configure and show the rating dialog
            val ratingConfig = RatingConfig()
            val submitText = getString(R.string.rate_submit)
            // Each check is passed the condition the following assignment relies on: non-empty
            // strings, 1 to 6 star labels, and a default of 5 not above maxRating.
            ArgumentChecks.check(!TextUtils.isEmpty(submitText), "text cannot be empty")
            ratingConfig.submitText.text = submitText
            // Each text is set directly and its textRes is zeroed next to it.
            ratingConfig.submitText.textRes = 0
            val laterText = getString(R.string.rate_later)
            ArgumentChecks.check(!TextUtils.isEmpty(laterText), "text cannot be empty")
            ratingConfig.laterText.text = laterText
            ratingConfig.laterText.textRes = 0
            val starsArray = resources.getStringArray(R.array.rating_stars)
            val starLabels = starsArray.toList()
            ArgumentChecks.check(!starLabels.isEmpty(), "list cannot be empty")
            ArgumentChecks.check(starLabels.size <= 6, "size of the list can be maximally 6")
            ratingConfig.starLabels = ArrayList(starLabels)
            ArgumentChecks.check(
                5 <= ratingConfig.maxRating,
                "default rating value should be between 0 and " + ratingConfig.maxRating
            )
            ratingConfig.defaultRating = 5
            ArgumentChecks.check(true, "threshold value should be more than 0")
            ratingConfig.threshold = 0
            val titleText = getString(R.string.rate_title)
            ArgumentChecks.check(!TextUtils.isEmpty(titleText), "title cannot be empty")
            ratingConfig.titleText.text = titleText
            ratingConfig.titleText.textRes = 0
            val descriptionText = getString(R.string.rate_description)
            ArgumentChecks.check(!TextUtils.isEmpty(descriptionText), "description cannot be empty")
            ratingConfig.descriptionText.text = descriptionText
            ratingConfig.descriptionText.textRes = 0
            ratingConfig.tipRating = false
            // These colour fields receive resource ids, not resolved colour ints.
            ratingConfig.starColor = R.color.rating_stars
            ratingConfig.topBackgroundColor = R.color.grey
            ratingConfig.backgroundColor = R.color.grey
            ratingConfig.buttonColor = R.color.white
            ratingConfig.leftButtonColor = R.color.background
            ratingConfig.rightButtonColor = R.color.background
            ratingConfig.showLabel = false
            ratingConfig.roundCorners = true

            val hostActivity = requireActivity()
            val ratingDialog = RatingDialogFragment()
            val dialogArgs = Bundle()
            // putSerializable requires RatingConfig to be Serializable. The dialog reads it back
            // under the key "data".
            dialogArgs.putSerializable("data", ratingConfig)
            ratingDialog.arguments = dialogArgs
            ratingDialog.show(hostActivity.supportFragmentManager, "")
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Cancel all the tasks if destroyView
        job.children.forEach { it.cancel() }
        job.cancel()
        // A null disposable, or one already disposed, is left alone.
        installMod.disposable?.let {
            if (it.isDisposed == false) it.dispose()
        }
        super.onDestroyView()
    }

    fun setButtonsEnabled(isEnabled: Boolean) {
        binding.downloadLayer.isEnabled = isEnabled
        binding.downloadBtn.isEnabled = isEnabled
        // Enabled shows grey text and disabled shows white.
        binding.downloadText.setTextColor(resources.getColor(if (isEnabled) R.color.grey else R.color.white))
    }

    fun updateProgressText(id: Int, progress: Int) {
        // 0 is download, 1 is unpack and 2 is install. Any other id leaves the text unchanged.
        when (id) {
            0 ->
                binding.downloadText.text = getString(R.string.downloading, progress)
            1 ->
                binding.downloadText.text = getString(R.string.unpacking, progress)
            2 ->
                binding.downloadText.text = getString(R.string.installing, progress)
        }
    }

    fun bindMod(data: ModData) {
        binding.downloadText.text =
            getString(R.string.files_to_download, data.meta_box.download_files.size)
        binding.downloadBtn.text = getString(R.string.download_btn)
        // Opens the flow for this mod's download_files, whose count is shown in the text above.
        binding.downloadBtn.setOnClickListener(ModDialogClickListener(this, data))
    }

    /**
     * Asks for storage access while neither write nor read is granted, and starts a running
     * download's progress text from DEFAULT_PROGRESS. It starts no stage: the unpack and install
     * stages are started by their dialogs, and after a cancelled dialog nothing runs.
     */
    fun ensureWriteCloudPermissionAndStartProgress() {
        val context = requireContext()
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The request is made only when neither permission is granted. If either one is granted,
        // nothing is asked, and the request code is 1.
        if (permissions.none { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            ActivityCompat.requestPermissions(requireActivity(), permissions, 1)
        }
        // Requires a disposable that is non-null and still running. A null disposable is skipped.
        if (installMod.disposable?.isDisposed == false) {
            installMod.progress.value = DEFAULT_PROGRESS
        }
    }

    fun startProgress(id: Int) {
        // The buttons stay disabled until stage 2 re-enables them.
        setButtonsEnabled(false)
        binding.downloadBtn.text = getString(R.string.please_wait)

        job = Job()
        val coroutines = CoroutineScope(Dispatchers.Main + job)
        // Gives 0 ms for id 0, 40 ms for id 1 (about 4 s over 100 steps) and 80 ms for id 2 (about
        // 8 s).
        val timeInterval =
            id * 4 * 10L // delay between progress steps in milliseconds
        // Runs on the main dispatcher, so updateProgressText and the dialog code touch views
        // directly.
        coroutines.launch {
            for (progress in 1..100) {
                updateProgressText(id, progress)
                delay(timeInterval)
            }
            // Only ids 1 and 2 have a follow-up step; any other id ends after the loop.
            when (id) {
                1 -> {
                    val installBinding =
                    DialogInstallBinding.inflate(layoutInflater)
                    val builder = AlertDialog.Builder(requireContext()).apply {
                        setView(installBinding.root)
                        // Cancelling the install dialog goes to ModDismissListener, not to the
                        // button's listener.
                        setOnCancelListener(ModDismissListener(this@ModFragment))
                    }
                    val alertDialog = builder.create()
                    installBinding.title.text = getString(R.string.install_title)
                    installBinding.body.text = getString(R.string.install_body)
                    installBinding.button.setOnClickListener(ModDialogClickListener(alertDialog, this@ModFragment))
                    // The transparent window background lets the inflated layout's own shape show.
                    alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alertDialog.show()
                }
                2 -> {
                    isReady = true
                    binding.downloadBtn.text = getString(R.string.start_game_btn)
                    binding.downloadText.text = getString(R.string.start_game)
                    setButtonsEnabled(true)
                }
            }
        }
    }

    companion object {
        /**
         * The value ensureWriteCloudPermissionAndStartProgress writes into installMod.progress.
         */
        const val DEFAULT_PROGRESS: Int = 0
    }
}
