/*
 * Builds a fixed-position Swing window whose buttons run Windows commands: setting the wallpaper
 * through a PowerShell registry write, switching between light and dark theme with reg, opening
 * Task Manager, and shutting down or restarting the PC. Button texts come from two '#'-separated
 * strings that are split into parallel arrays and chosen by the static language field. updateUI
 * reapplies those texts to the static component fields, so main must create every component before
 * either language button can trigger it. Toggle states live in one-element arrays local to main.
 */
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Game {
    /**
     * Entries are matched by position with the English string: both split into eight items. Index
     * 0 is the wallpaper button, 1 the path label, 2 Task Manager, 3 theme, 4 shutdown, 5 restart,
     * 6 the panel title and 7 the language button.
     */
    static String russian = "Сменить обои#Путь к обоям#Открыть диспетчер задач#Сменить тему#Выключить ПК#Перезагрузить ПК#Другие задачи#Сменить язык";
    static String english = "SwapWallPaper#WallpaperPath#OpenTaskManager#SwapTheme#Shutdown PC#Restart PC#Other options#Swap language";
    static String[] russianList = russian.split("#");
    static String[] englishList = english.split("#");
    /**
     * 0 selects englishList and any other value selects russianList. It starts at 0, so the window
     * opens in English.
     */
    static int language = 0;
    static JButton swapWallPapers;
    static JLabel swapText;
    static JButton swapTheme;
    static JButton openTaskManager;
    static JPanel otherFunctions;
    static JButton shutdownPc;
    static JButton restartPc;
    static JButton swapLanguage;
    static JTextField wallpaperPath;
    static JButton russianb;
    static JButton englishb;

    public static void changeWallpaper(String imagePath) {
        try {
            // Single quotes are doubled so the path stays inside the PowerShell string literal
            String quotedPath = imagePath == null ? null : imagePath.replace("'", "''");
            String command = "powershell -command \"Set-ItemProperty -Path 'HKCU:\\Control Panel\\Desktop' -Name WallPaper -Value '" + quotedPath + "'; rundll32.exe user32.dll, UpdatePerUserSystemParameters;\"";
            Process process = Runtime.getRuntime().exec(command);
            // waitFor blocks the caller until PowerShell exits. When this runs from the text field
            // listener, that caller is the Swing event thread, so the window stops responding
            // until then.
            int exitCode = process.waitFor();

            // A nonzero exit code is only reported. An exception is printed by the catch below,
            // and nothing reaches the caller in either case.
            System.out.println(exitCode == 0 ? "Обои успешно изменены!" : "Не удалось изменить обои, код выхода " + exitCode);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void setWindowsTheme(int themeValue) {
        try {
            // With &&, cmd runs the second reg add only if the first succeeds. Both values get the
            // same number, so apps and the system shell switch together: 1 writes light and 0
            // writes dark.
            String command = "reg add HKCU\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Themes\\Personalize /v AppsUseLightTheme /t REG_DWORD /d " + themeValue + " /f && " + "reg add HKCU\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Themes\\Personalize /v SystemUsesLightTheme /t REG_DWORD /d " + themeValue + " /f";
            Process process = Runtime.getRuntime().exec(new String[]{"cmd.exe", "/c", command});
            // Waiting here makes the registry writes finish before rundll32 asks Windows to reload
            // per-user settings. The exit code is not checked, so the success message below prints
            // whenever no exception occurs.
            process.waitFor();
            Runtime.getRuntime().exec("rundll32.exe user32.dll, UpdatePerUserSystemParameters");

            System.out.println("Тема успешно изменена!");
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the text of every translated component from the current language value. If a button
     * is added to the UI but not added here, it keeps its old language after a switch.
     */
    private static void updateUI() {
        swapWallPapers.setText(language == 0 ? englishList[0] : russianList[0]);
        swapText.setText(language == 0 ? englishList[1] : russianList[1]);
        swapTheme.setText(language == 0 ? englishList[3] : russianList[3]);
        openTaskManager.setText(language == 0 ? englishList[2] : russianList[2]);
        otherFunctions.setBorder(BorderFactory.createTitledBorder(language == 0 ? englishList[6] : russianList[6]));
        shutdownPc.setText(language == 0 ? englishList[4] : russianList[4]);
        restartPc.setText(language == 0 ? englishList[5] : russianList[5]);
        swapLanguage.setText(language == 0 ? englishList[7] : russianList[7]);
        russianb.setText(language == 0 ? "Russian" : "Русский");
        englishb.setText(language == 0 ? "English" : "Английский");
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("PcHelper");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(491, 382);
        // With a null layout every component added to the frame needs setBounds. shutdownPc and
        // restartPc sit inside otherFunctions, which keeps its own layout.
        frame.setLayout(null);

        // Lambdas can only capture effectively final locals, so each flag is a one-element array
        // whose element the listeners can change.
        boolean[] swapActive = {false};
        boolean[] langActive = {false};
        // Holds the last value sent to setWindowsTheme. It starts at 0 no matter what theme
        // Windows is using, so the first click always sends 1.
        int[] theme = {0};


        swapWallPapers = new JButton(language == 0 ? englishList[0] : russianList[0]);
        swapWallPapers.setBounds(20, 130, 140, 40);
        swapText = new JLabel(language == 0 ? englishList[1] : russianList[1]);
        swapText.setBounds(40, 170, 140, 40);
        swapText.setVisible(false);
        wallpaperPath = new JTextField();
        wallpaperPath.setBounds(20, 200, 140, 20);
        wallpaperPath.setVisible(false);
        swapTheme = new JButton(language == 0 ? englishList[3] : russianList[3]);
        swapTheme.setBounds(315, 130, 140, 40);
        openTaskManager = new JButton(language == 0 ? englishList[2] : russianList[2]);
        openTaskManager.setBounds(167, 130, 140, 40);
        otherFunctions = new JPanel();
        otherFunctions.setBounds(0, 0, 120, 100);
        otherFunctions.setBorder(BorderFactory.createTitledBorder(language == 0 ? englishList[6] : russianList[6]));
        shutdownPc = new JButton(language == 0 ? englishList[4] : russianList[4]);
        restartPc = new JButton(language == 0 ? englishList[5] : russianList[5]);
        otherFunctions.add(shutdownPc);
        otherFunctions.add(restartPc);
        swapLanguage = new JButton(language == 0 ? englishList[7] : russianList[7]);
        swapLanguage.setBounds(300, 0, 150, 20);
        russianb = new JButton(language == 0 ? "Russian" : "Русский");
        russianb.setBounds(320, 20, 110, 20);
        russianb.setVisible(false);
        englishb = new JButton(language == 0 ? "English" : "Английский");
        englishb.setBounds(320, 40, 110, 20);
        englishb.setVisible(false);


        frame.getContentPane().add(swapWallPapers);
        frame.getContentPane().add(wallpaperPath);
        frame.getContentPane().add(swapText);
        frame.getContentPane().add(swapTheme);
        frame.getContentPane().add(openTaskManager);
        frame.getContentPane().add(otherFunctions);
        frame.getContentPane().add(swapLanguage);
        frame.getContentPane().add(russianb);
        frame.getContentPane().add(englishb);


        swapWallPapers.addActionListener(e -> {
            swapActive[0] = !swapActive[0];
            wallpaperPath.setVisible(swapActive[0]);
            swapText.setVisible(swapActive[0]);
            // Visibility changes under a null layout need revalidate and repaint before the newly
            // shown field and label are drawn.
            frame.revalidate();
            frame.repaint();
        });

        // A JTextField fires its action when Enter is pressed, so the wallpaper changes only on
        // Enter and the raw text is passed unchecked.
        wallpaperPath.addActionListener(e -> changeWallpaper(wallpaperPath.getText()));

        swapTheme.addActionListener(e -> {
            // Flips between 0 and 1. For example, state 0 sends 1 and stores 1, and the next click
            // sends 0.
            int newTheme = (theme[0] == 0) ? 1 : 0;
            setWindowsTheme(newTheme);
            theme[0] = newTheme;
        });

        openTaskManager.addActionListener(e -> {
            try {
                // start runs taskmgr as its own process, and no waitFor follows, so the click
                // returns at once.
                Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start", "taskmgr"});
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        });

        shutdownPc.addActionListener(e -> {
            try {
                // -s with -t 0 shuts down with no delay or confirmation dialog.
                Runtime.getRuntime().exec("shutdown -s -t 0");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        });

        restartPc.addActionListener(e -> {
            try {
                // Same as shutdown, but -r restarts the PC.
                Runtime.getRuntime().exec("shutdown -r -t 0");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        });

        swapLanguage.addActionListener(e -> {
            // This only shows or hides the two language choices. The language itself changes when
            // one of them is clicked.
            langActive[0] = !langActive[0];
            russianb.setVisible(langActive[0]);
            englishb.setVisible(langActive[0]);
        });

        englishb.addActionListener(e -> {
            // Setting language before updateUI matters, because updateUI reads the field to pick
            // each text.
            language = 0;
            updateUI();
        });

        russianb.addActionListener(e -> {
            language = 1;
            updateUI();
        });

        // The frame is shown only after all listeners are attached, so no click can arrive before
        // its handler exists.
        frame.setVisible(true);
    }
}
