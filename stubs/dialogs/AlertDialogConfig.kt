// Stand-in for Anko's alert builder (Anko is not served): only the members the app calls, on
// android.app.AlertDialog.Builder.
package dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

class AlertDialogConfig(context: Context) : AlertDialog.Builder(context) {

    /**
     * Reading this gives back the last value set, while Anko marks its getter as an error and
     * throws if it is ever reached.
     */
    var titleResource: Int = 0
        set(value) {
            field = value
            setTitle(value)
        }

    var customView: View? = null
        set(value) {
            field = value
            setView(value)
        }

    fun title(titleResource: Int) {
        this.titleResource = titleResource
    }

    fun message(messageResource: Int) {
        setMessage(messageResource)
    }

    fun messageText(message: CharSequence) {
        setMessage(message)
    }

    fun positiveButton(buttonText: Int, onClicked: (DialogInterface) -> Any?) {
        setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonText: Int, onClicked: (DialogInterface) -> Any?) {
        setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun onCancelled(handler: (DialogInterface) -> Any?) {
        setOnCancelListener { handler(it) }
    }

    /** The dialog closes only through its buttons. */
    fun setUp() {
        setCancelable(false)
    }
}
