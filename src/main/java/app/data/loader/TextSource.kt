package app.data.loader

import s5.d_2

/**
 * Titles and subtitles are supplied separately, each by its own call.
 */
interface TextSource {
    fun getTitles(): d_2<String>
    fun getSubtitles(): d_2<String>
}
