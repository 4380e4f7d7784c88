/*
 * Loops forever, clearing the owner's waiting flag every two seconds; exceptions, including
 * interrupts, are ignored and the loop continues.
 */
package Templet;

final class FlagResetRunnable implements Runnable {

    private final QuizState owner;

    FlagResetRunnable(QuizState owner) {
        this.owner = owner;
    }

    public final void run() {
        while(true){
            try {
                Thread.sleep(2000);
                owner.waiting = false;
            } catch (Exception e) {
            }
        }
    }
}
