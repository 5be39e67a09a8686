/*
 * Echoes submitted text into the chat and passes it to the recognition source with a
 * RetryRecognitionAction as the update callback. It shows an error when submit returns false.
 */
package com.elralio.aide.ui.order

class OrderTextSubmitHandler(private val fragment: OrderRecognitionFragment) : (String) -> Unit {
        override fun invoke(text: String) {
            fragment.appendUserMessage(text)
            val submitted = fragment.recognitionSource.submit(
                inputText = text,
                activity = fragment.requireActivityContext(),
                onUpdate = RetryRecognitionAction(fragment)
            )
            if (!submitted) {
                fragment.showRecognitionError()
            }
        }
    }
