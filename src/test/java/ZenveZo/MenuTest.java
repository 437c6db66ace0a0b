/*
 * Exercises the Swing menu program by running its main method while a timer answers each dialog it
 * opens, then checks the list of dialogs shown and the contents of the two list files. Each test
 * clears both files, scripts its answers for run and compares what run recorded. The order of
 * steps must match the order in which the program opens its dialogs, because the timer hands them
 * out one at a time.
 */
package ZenveZo;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Test;

/** Drives Menu.main through its real dialogs; Surefire runs it in target/, so the list files are the tests' own. */
public class MenuTest {

	static final String[] LOGIN = { "demo_user", "PASSWORD_PLACEHOLDER" };
	static final String OK = "OK";

	final Path series = Paths.get("testeseries.txt");
	final Path filmes = Paths.get("testefilmes.txt");

	@Before
	public void delete_lists() throws Exception {
		// Deleting both files before each test means appends start from an empty list and the
		// no-file cases really have no file.
		Files.deleteIfExists(series);
		Files.deleteIfExists(filmes);
	}

	/**
	 * Runs Menu.main and answers each dialog with the next step: a String[] fills the login, null
	 * cancels, any other value is the input and OK; once the steps run out, each dialog is
	 * cancelled. Returns what each dialog showed: its first choice, its text or its title.
	 */
	static List<String> run(Object... steps) {
		LinkedList<Object> left = new LinkedList<>(Arrays.asList(steps));
		List<String> shown = new ArrayList<>();
		Set<Window> seen = new HashSet<>();
		// The timer fires on the event thread every 50 ms, so it can answer dialogs while main is
		// blocked inside a modal one.
		Timer timer = new Timer(50, e -> {
			for (Window window : Window.getWindows()) {
				// A dialog is answered on the tick after it shows, once JOptionPane has reset its value.
				if (!(window instanceof JDialog) || !window.isShowing() || seen.add(window))
					continue;
				// This cast only works when the JOptionPane is the dialog's first content
				// component.
				JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
				Object message = pane.getMessage();
				// A menu records its first choice, for example "Series". A String message such as
				// "Login Sucessful<br>..." loses its html tag and everything from the break,
				// leaving "Login Sucessful". Any other message falls back to the title.
				shown.add(pane.getSelectionValues() != null ? String.valueOf(pane.getSelectionValues()[0])
						: message instanceof String ? ((String) message).replaceAll("<html>|\\s*<br>.*", "")
								: ((JDialog) window).getTitle());
				// poll gives null once the steps run out, so each later dialog is cancelled, which
				// lets main finish.
				Object step = left.poll();
				// The login message is an Object[] whose elements 1 and 3 are the two text fields.
				if (step instanceof String[]) {
					((JTextField) ((Object[]) message)[1]).setText(((String[]) step)[0]);
					((JTextField) ((Object[]) message)[3]).setText(((String[]) step)[1]);
				} else
					pane.setInputValue(step);
				// Setting the value closes the dialog. A null step becomes CANCEL_OPTION.
				pane.setValue(step == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
			}
		});
		timer.start();
		Menu.main(null);
		timer.stop();
		return shown;
	}

	@Test(timeout = 30000)
	public void login_retries_after_a_wrong_pair_and_ends_on_cancel() {
		// The wrong pair gives "Login Failed", and OK goes back to the login. The right pair then
		// reaches the "Series" menu, which is cancelled.
		assertEquals(Arrays.asList("Welcome to ZenveZo", "Login Failed", "Welcome to ZenveZo", "Login Sucessful", "Series"),
				run(new String[] { "demo_user", "wrong" }, OK, LOGIN, OK));
		// With no steps, the login dialog itself is cancelled.
		assertEquals(Arrays.asList("Welcome to ZenveZo", "Login Cancelled"), run());
	}

	@Test(timeout = 30000)
	public void add_to_list_series_appends_each_entry() throws Exception {
		// Each series entry takes a name, season and episode, stored as "Lost Season 2 Episode 5".
		run(LOGIN, OK, "Series", "Add to List", "Lost", "2", "5", "Add to List", "Dexter", "1", "3");
		assertEquals(Arrays.asList("Lost Season 2 Episode 5", "Dexter Season 1 Episode 3"), Files.readAllLines(series));
	}

	@Test(timeout = 30000)
	public void add_to_list_filmes_appends_the_entry_and_shows_the_menu() throws Exception {
		List<String> shown = run(LOGIN, OK, "Movies", "Add to List", "Alien", "1979");
		assertEquals(Arrays.asList("Alien 1979"), Files.readAllLines(filmes));
		// After an add the menu shows again, and its first choice is "Add to List".
		assertEquals("Add to List", shown.get(shown.size() - 1));
	}

	@Test(timeout = 30000)
	public void open_list_without_notepad_shows_the_error_then_one_menu() {
		// One OK dismisses the error, and then the submenu shows exactly once more.
		assertEquals(Arrays.asList("Welcome to ZenveZo", "Login Sucessful", "Series", "Add to List", "There's an error",
				"Add to List", "Series", "Add to List", "There's an error", "Add to List"),
				run(LOGIN, OK, "Series", "Open List", OK, "Back to previews Menu", "Movies", "Open List"));
	}

	@Test(timeout = 30000)
	public void back_to_previews_menu_shows_the_main_menu() {
		assertEquals(Arrays.asList("Welcome to ZenveZo", "Login Sucessful", "Series", "Add to List", "Series", "Add to List",
				"Series"), run(LOGIN, OK, "Series", "Back to previews Menu", "Movies", "Back to previews Menu"));
	}

	@Test(timeout = 30000)
	public void update_list_replaces_the_picked_line_only() throws Exception {
		Files.write(series, Arrays.asList("Lost Season 2 Episode 5", "Dexter Season 1 Episode 3"));
		Files.write(filmes, Arrays.asList("Alien 1979", "Heat 1995"));
		// Picking a line and entering new values rewrites only that line.
		run(LOGIN, OK, "Series", "Update List", "Dexter Season 1 Episode 3", "Dexter", "4", "7", "Back to previews Menu",
				"Movies", "Update List", "Alien 1979", "Aliens", "1986");
		assertEquals(Arrays.asList("Lost Season 2 Episode 5", "Dexter Season 4 Episode 7"), Files.readAllLines(series));
		assertEquals(Arrays.asList("Aliens 1986", "Heat 1995"), Files.readAllLines(filmes));
	}

	@Test(timeout = 30000)
	public void update_list_keeps_the_file_on_cancel_and_shows_the_error_without_a_file() throws Exception {
		Files.write(series, Arrays.asList("Lost Season 2 Episode 5"));
		// The null cancels the line picker, so the series file is untouched. The movies file was
		// never written, which leads to the error.
		List<String> shown = run(LOGIN, OK, "Series", "Update List", null, "Back to previews Menu", "Movies", "Update List");
		assertEquals(Arrays.asList("Lost Season 2 Episode 5"), Files.readAllLines(series));
		assertEquals(Arrays.asList("Welcome to ZenveZo", "Login Sucessful", "Series", "Add to List", "Lost Season 2 Episode 5",
				"Add to List", "Series", "Add to List", "There's an error", "Add to List"), shown);
	}
}
