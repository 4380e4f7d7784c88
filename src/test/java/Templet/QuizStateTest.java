package Templet;

import static Templet.Emulator.await;
import static Templet.Emulator.key;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class QuizStateTest {

    private static MainCanvas canvas;

    @BeforeClass
    public static void startToMenu() throws Exception {
        canvas = Emulator.startToMenu();
    }

    /** Selects the given option (1-4) from the first one and answers it. */
    private static void answer(int option) throws Exception {
        for (int i = 1; i < option; i++) {
            key(-2);
        }
        key(-5);
    }

    private static int rightOption() {
        return Integer.parseInt(QuestionBank.questionParts[5]);
    }

    /** Waits for the next question, which comes once the flag is cleared and the canvas repaints. */
    private static void awaitNext(String[] question) throws Exception {
        // A reference check, which relies on each new question coming in a new questionParts
        // array.
        await(() -> QuestionBank.questionParts != question);
    }

    @Test
    public void tenRightAnswersScoreTenAndShowTheScoreScreen() throws Exception {
        key(-5); // Start
        // State 6 is the quiz.
        assertEquals(6, canvas.state);
        for (int i = 0; i < 10; i++) {
            String[] question = QuestionBank.questionParts;
            answer(rightOption());
            assertEquals(i + 1, QuizState.score);
            if (i == 0) {
                // Keys are ignored while the answer is shown.
                key(-5);
                assertEquals(1, QuizState.score);
            }
            awaitNext(question);
        }
        await(() -> canvas.state == canvas.STATE_SCORE);
        assertEquals(10, QuizState.highestScore);

        // Back to the menu: the score is cleared, the highest score kept.
        key(-7);
        assertEquals(canvas.STATE_MENU, canvas.state);
        assertEquals(0, QuizState.score);

        // A second quiz: a wrong answer leaves the score.
        key(-5);
        String[] question = QuestionBank.questionParts;
        // Gives an option other than the right one: 4 becomes 1, 2 becomes 3.
        answer(rightOption() % 4 + 1);
        assertEquals(0, QuizState.score);
        awaitNext(question);
        assertEquals(10, QuizState.highestScore);
    }

    @Test
    public void wrapTextBreaksAtSpacesWithinTheWidthAndAtEachMark() throws Exception {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The 4 pixels added are the margin wrapText takes off, so "Which bird" just fits.
        int width = font.stringWidth("Which bird") + 4;
        // The double space checks that empty words are dropped.
        String[] lines = QuizState.wrapText("Which bird can fly!2. backwards  Hummingbird", font, width);
        // The last word is wider than the width and stands alone.
        assertArrayEquals(new String[] {"Which bird", "can fly", "2.", "backwards", "Hummingbird"}, lines);
    }
}
