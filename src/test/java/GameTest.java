/*
 * Drives the real Swing window of Game from JUnit and checks its effects through files in a stub
 * directory. Each test first clears that directory's registry and log files and opens a fresh
 * window in English. It then clicks controls on the event thread and asserts the labels or file
 * contents that follow. Registry writes are read at once after a click, while log lines are polled
 * because the launched programs run on their own.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.Before;
import org.junit.Test;

/**
 * Starts the window through Game.main and clicks its buttons on the event thread, as a user would.
 * The pom puts stubs/ first on PATH and WINDOWS_STUB_DIR under target/.
 */
public class GameTest {
    /**
     * Read once when the class loads, so every test shares the same directory.
     */
    static Path stubDir = Paths.get(System.getenv("WINDOWS_STUB_DIR"));

    @Before
    public void start() throws Exception {
        // Set before main so the window opens with the English labels startShowsEnglishWindow
        // expects.
        Game.language = 0;
        Files.createDirectories(stubDir);
        // Clearing both files keeps one test's writes from another's checks;
        // swapThemeTogglesLightAndDark compares the whole registry file, so it needs an empty
        // start.
        Files.deleteIfExists(stubDir.resolve("registry"));
        Files.deleteIfExists(stubDir.resolve("log"));
        Game.main(new String[0]);
    }

    static void click(AbstractButton button) throws Exception {
        // invokeAndWait blocks until the listeners have run, so direct effects such as registry
        // writes can be checked right after this returns.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    static String read(String file) throws Exception {
        Path path = stubDir.resolve(file);
        // A missing file reads as an empty string, so an assertion fails with a message instead of
        // throwing.
        return Files.exists(path) ? Files.readString(path) : "";
    }

    /** exec does not wait for these programs, so the log is polled for a bounded time. */
    static void awaitLog(String line) throws Exception {
        // At most 100 tries of 50 ms, about five seconds; appending the newline means the text
        // must end a line.
        for (int tries = 0; tries < 100 && !read("log").contains(line + "\n"); tries++) {
            Thread.sleep(50);
        }
        // The whole log is the failure message, so a failed run shows what was actually launched.
        assertTrue(read("log"), read("log").contains(line + "\n"));
    }

    @Test
    public void startShowsEnglishWindow() {
        JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(Game.swapWallPapers);
        assertEquals("PcHelper", frame.getTitle());
        assertTrue(frame.isVisible());
        assertEquals("SwapWallPaper", Game.swapWallPapers.getText());
        assertEquals("OpenTaskManager", Game.openTaskManager.getText());
        assertEquals("SwapTheme", Game.swapTheme.getText());
        assertEquals("Shutdown PC", Game.shutdownPc.getText());
        assertEquals("Restart PC", Game.restartPc.getText());
        assertEquals("Swap language", Game.swapLanguage.getText());
    }

    /**
     * Index order of the language lists: 6 is the titled border of otherFunctions, 7 is the
     * language button.
     */
    static void assertLabels(String[] list) {
        assertEquals(list[0], Game.swapWallPapers.getText());
        assertEquals(list[1], Game.swapText.getText());
        assertEquals(list[2], Game.openTaskManager.getText());
        assertEquals(list[3], Game.swapTheme.getText());
        assertEquals(list[4], Game.shutdownPc.getText());
        assertEquals(list[5], Game.restartPc.getText());
        assertEquals(list[6], ((TitledBorder) Game.otherFunctions.getBorder()).getTitle());
        assertEquals(list[7], Game.swapLanguage.getText());
    }

    @Test
    public void swapLanguageRelabelsEveryControl() throws Exception {
        click(Game.swapLanguage);
        assertTrue(Game.russianb.isVisible() && Game.englishb.isVisible());
        click(Game.russianb);
        assertLabels(Game.russianList);
        click(Game.englishb);
        assertLabels(Game.englishList);
        // The same button toggles the choice; a second click hides both language buttons again.
        click(Game.swapLanguage);
        assertFalse(Game.russianb.isVisible() || Game.englishb.isVisible());
    }

    @Test
    public void swapWallpaperWritesTheTypedPath() throws Exception {
        click(Game.swapWallPapers);
        assertTrue(Game.wallpaperPath.isVisible() && Game.swapText.isVisible());
        // Spaces and an apostrophe check that the typed path reaches the registry unchanged.
        String path = "C:\\My Pictures\\it's a cat.jpg";
        SwingUtilities.invokeAndWait(() -> {
            Game.wallpaperPath.setText(path);
            // postActionEvent fires the field's action listeners, as pressing Enter would.
            Game.wallpaperPath.postActionEvent();
        });
        assertTrue(read("registry"), read("registry").contains("HKCU\\Control Panel\\Desktop\\WallPaper=" + path + "\n"));
        awaitLog("rundll32.exe user32.dll, UpdatePerUserSystemParameters");
        click(Game.swapWallPapers);
        assertFalse(Game.wallpaperPath.isVisible() || Game.swapText.isVisible());
    }

    @Test
    public void swapThemeTogglesLightAndDark() throws Exception {
        String key = "HKCU\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Themes\\Personalize\\";
        click(Game.swapTheme);
        assertEquals(key + "AppsUseLightTheme=1\n" + key + "SystemUsesLightTheme=1\n", read("registry"));
        click(Game.swapTheme);
        // Equality on the whole file means it must hold only the 0 values, not the earlier 1 lines
        // as well.
        assertEquals(key + "AppsUseLightTheme=0\n" + key + "SystemUsesLightTheme=0\n", read("registry"));
    }

    @Test
    public void openTaskManagerStartsTaskmgr() throws Exception {
        click(Game.openTaskManager);
        awaitLog("taskmgr");
    }

    @Test
    public void shutdownAsksForShutdown() throws Exception {
        click(Game.shutdownPc);
        awaitLog("shutdown -s -t 0");
    }

    @Test
    public void restartAsksForRestart() throws Exception {
        click(Game.restartPc);
        awaitLog("shutdown -r -t 0");
    }
}
