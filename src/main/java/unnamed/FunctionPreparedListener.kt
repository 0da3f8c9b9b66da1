/*
 * Wraps a Kotlin lambda as a MediaPlayer prepared listener, handing it the player that finished
 * preparing.
 */
package unnamed

import android.media.MediaPlayer

class FunctionPreparedListener(@JvmField val action: (MediaPlayer) -> Unit) : MediaPlayer.OnPreparedListener {



    override fun onPrepared(player: MediaPlayer) {
        action.invoke(player);
    }
}
