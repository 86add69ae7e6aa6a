/*
 * Supplies titles and subtitles as two separate observable streams of strings.
 */
package app.data.loader

import io.reactivex.Observable

interface TextSource {
    fun getTitles(): Observable<String>
    fun getSubtitles(): Observable<String>
}
