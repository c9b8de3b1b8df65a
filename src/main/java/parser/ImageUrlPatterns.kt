package parser

import java.util.regex.Pattern

object ImageUrlPatterns {
    /** An image tag's src; group 1 starts at the URL, and the match ends where the URL ends. */
    @JvmField
    val IMAGE_URL: Pattern = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE)
}
