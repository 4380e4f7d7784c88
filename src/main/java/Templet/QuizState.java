package Templet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The quiz: ten questions from the question bank, each with four options, drawn by MainCanvas
 * between the ad strips.
 */
public final class QuizState {

    public MainCanvas context;
    int height = ScreenSize.screenHeight;
    int width = ScreenSize.screenWidth;
    /** Right answers in the current quiz and in the best quiz so far, out of 10. */
    static int score;
    static int highestScore;
    /** Set on answering while the right option is shown; FlagResetRunnable clears it. */
    boolean waiting;
    private Thread flagReset;
    private Font font;
    private Image itemImage;
    private Image selectedItemImage;
    private int questionNumber;
    private String question;
    private String[] options = new String[4];
    private int rightOption;
    private int selected;
    /** The option answered, or -1 while the question is open. */
    private int chosen;
    private int optionsTop;

    public QuizState(MainCanvas context) {
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.context = context;
        // The ScreenSize values the fields start with are replaced here, so paint and the hit
        // tests measure against the device size.
        height = MainCanvas.deviceHeight;
        width = MainCanvas.deviceWidth;
        // Loads the first question, so questionNumber is 1 when the quiz is first drawn.
        nextQuestion();
    }

    final void loadImages() throws IOException {
        // Each option bar is 90% of the width and 6 pixels taller than the font; paint draws the
        // text 3 pixels down, which centres it.
        itemImage = SplashCanvas.scaleImage(Image.createImage("/res/menu/1.png"), (int) (0.9 * width), font.getHeight() + 6);
        selectedItemImage = SplashCanvas.scaleImage(Image.createImage("/res/menu/1s.png"), (int) (0.9 * width), font.getHeight() + 6);
    }

    private void nextQuestion() {
        // Only the static fields the constructor sets are read: part 0 is the question, 1 to 4 the
        // options, and 5 the right option, numbered 1 to 4.
        new QuestionBank();
        question = QuestionBank.questionParts[0];
        for (int i = 0; i < 4; i++) {
            options[i] = QuestionBank.questionParts[i + 1];
        }
        // Kept 1-based, hence every comparison with a 0-based option index uses rightOption - 1.
        rightOption = Integer.parseInt(QuestionBank.questionParts[5]);
        questionNumber++;
        selected = 0;
        chosen = -1;
    }

    final void paint(Graphics g) {
        // Once the flag is cleared the next question comes, or the score screen after the 10th.
        if (chosen >= 0 && !waiting) {
            // After the 10th answer the best score is kept and the count restarts at 0;
            // nextQuestion then readies question 1 for the next quiz.
            if (questionNumber == 10) {
                if (score > highestScore) {
                    highestScore = score;
                }
                questionNumber = 0;
                context.state = context.STATE_SCORE;
                nextQuestion();
                return;
            }
            nextQuestion();
        }
        g.setColor(0, 0, 0);
        g.setFont(font);
        String[] lines = wrapText(questionNumber + "/10. " + question, font, width);
        // The top ad is drawn adOffset pixels up, so text starts 5 pixels below the part of it
        // that shows.
        int y = context.topAd.getHeight() + 5 - MainCanvas.adOffset;
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 2, y, Graphics.TOP | Graphics.LEFT);
            y += font.getHeight();
        }
        // optionAt uses this value, so taps are mapped with the layout of the last paint.
        optionsTop = y + 3;
        for (int i = 0; i < 4; i++) {
            // The step of bar height plus 2 must match the one in optionAt.
            y = optionsTop + i * (itemImage.getHeight() + 2);
            g.drawImage(i == selected ? selectedItemImage : itemImage, width / 2, y, Graphics.TOP | Graphics.HCENTER);
            // While waiting the right option is shown in green and a wrong choice in red.
            if (waiting && (i == rightOption - 1 || i == chosen)) {
                if (i == rightOption - 1) {
                    g.setColor(0, 160, 0);
                } else {
                    g.setColor(200, 0, 0);
                }
                g.fillRect(width / 2 - itemImage.getWidth() / 2, y, itemImage.getWidth(), itemImage.getHeight());
            }
            g.setColor(25, 25, 25);
            g.drawString(options[i], width / 2, y + 3, Graphics.TOP | Graphics.HCENTER);
        }
        //top ad
        try {
            if (context.topAd != null) {
                g.setColor(246, 234, 46);
                // A 2-pixel strip marks the lower edge of the top ad; the one below marks the
                // upper edge of the bottom ad.
                g.fillRect(0, context.topAd.getHeight() - MainCanvas.adOffset, width, 2);
            }
            //bottom ad
            if (context.bottomAd != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, height - context.bottomAd.getHeight() - 2 + MainCanvas.adOffset, width, 2);
            }
        } catch (Exception e) {
        }
        //back button
        g.drawImage(MainCanvas.backButtonImage, width - MainCanvas.backButtonImage.getWidth(), height - MainCanvas.backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    protected final void handleKey(int key) {
        // Ignoring keys while the answer shows keeps a second press from answering, and scoring,
        // again.
        if (waiting) {
            return;
        }
        switch (key) {
            case -5:
                answer();
                break;
            case -2:
                selected = (selected + 1) % 4;
                break;
            case -1:
                // Adding 3 steps up with wrap-around: from option 0, (0 + 3) % 4 = 3.
                selected = (selected + 3) % 4;
                break;
            case -7:
                context.state = context.STATE_MENU;
                break;
            default:
                break;
        }
    }

    private void answer() {
        chosen = selected;
        if (chosen == rightOption - 1) {
            score++;
        }
        waiting = true;
        // The thread is created only on the first answer; later answers only set the flag.
        if (flagReset == null) {
            flagReset = new Thread(new FlagResetRunnable(this));
            flagReset.start();
        }
    }

    /** A press selects an option or opens the link of the ad strip it falls on. */
    protected final void handlePointer(int x, int y) {
        // Only the part of each ad that shows counts; the bottom strip leaves out the back
        // button's corner.
        if (y < context.topAd.getHeight() - MainCanvas.adOffset) {
            openLink(context.topAdLink);
        } else if (y >= height - context.bottomAd.getHeight() + MainCanvas.adOffset
                && x < width - MainCanvas.backButtonImage.getWidth()) {
            openLink(context.bottomAdLink);
        } else if (!waiting && optionAt(y) >= 0) {
            selected = optionAt(y);
        }
    }

    /**
     * A release on the selected option answers it. The back button acts on release, as on the
     * other screens: on a press, the release would reach the menu and open Start again.
     */
    protected final void handleRelease(int x, int y) {
        if (x > width - MainCanvas.backButtonImage.getWidth() && y > height - MainCanvas.backButtonImage.getHeight()) {
            context.state = context.STATE_MENU;
        } else if (!waiting && optionAt(y) == selected) {
            answer();
        }
    }

    private int optionAt(int y) {
        int step = itemImage.getHeight() + 2;
        // With 20-pixel bars the step is 22, so y = optionsTop + 45 gives (45 / 22) = option 2,
        // and anything from optionsTop + 88 on gives -1.
        if (y < optionsTop || y >= optionsTop + 4 * step) {
            return -1;
        }
        return (y - optionsTop) / step;
    }

    private void openLink(String link) {
        try {
            context.midlet.platformRequest(link);
        } catch (Exception e) {
            System.out.println("Add");
        }
    }

    /**
     * Breaks the text at spaces into lines that fit the width, less the 2 pixels the screens draw
     * from on each side; a '!' starts a new line and is not drawn, and a word wider than the width
     * stands on a line of its own.
     */
    static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        // The <= lets the word that ends the text be taken; a space or mark at the end just yields
        // an empty word.
        while (start <= text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '!') {
                end++;
            }
            String word = text.substring(start, end);
            // Empty words, from runs of spaces or marks, add nothing.
            if (word.length() > 0) {
                if (line.length() == 0) {
                    line = word;
                } else if (font.stringWidth(line + " " + word) <= width - 4) {
                    line = line + " " + word;
                } else {
                    lines.addElement(line);
                    line = word;
                }
            }
            // A mark ends only a line that has words, so "!!" makes no empty line.
            if (end < text.length() && text.charAt(end) == '!' && line.length() > 0) {
                lines.addElement(line);
                line = "";
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
