/*
 * Checks, in the running emulator, that each QuestionBank built moves the stored counter on, from
 * 13 to 14 and then round to 0. Also checks that saving twice under one key keeps the second
 * value.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class QuestionBankTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void eachQuestionBankMovesTheStoredCounterOnAndWrapsAfter14() {
        // Starting the counter at 13 shows both the step and the wrap in two builds.
        RecordStorage.save("counter", "13");
        new QuestionBank();
        assertEquals("14", RecordStorage.load("counter"));
        // The six parts are the question, its four options and the number of the right option, as
        // QuizState reads them.
        assertEquals(6, QuestionBank.questionParts.length);
        assertTrue(QuestionBank.questionParts[0].startsWith("Which"));
        assertEquals("Which bird drums on tree trunks with its beak?@Owl@Crow@Swan@Woodpecker@4", QuestionBank.questionLines[15]);
        new QuestionBank();
        assertEquals("0", RecordStorage.load("counter"));
        assertTrue(QuestionBank.questionParts[0].startsWith("Which"));
    }

    @Test
    public void saveOverwritesTheRecordOfItsKey() {
        assertEquals("", RecordStorage.load("test"));
        RecordStorage.save("test", "a");
        RecordStorage.save("test", "b");
        assertEquals("b", RecordStorage.load("test"));
    }
}
