/*
 * Keeps two plain-text lists, one of series and one of movies, through a chain of Swing dialogs
 * that starts with a login prompt. main opens the login, and a match leads to menu, which branches
 * to the series or the movie menu. Each action there appends, replaces or opens a line in that
 * list's own file in the working directory, then calls its menu again. Menus hand control on by
 * calling each other rather than returning, and only the Exit choice ends the process directly.
 */
package ZenveZo;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Scanner;
import java.util.function.Supplier;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class Menu {

	static Scanner teclado = new Scanner(System.in);

	public static void main(String[] args) {
		login_user();
	}

	/**
	 * A failed match calls login_user again, so each retry nests one more frame. Cancel or closing
	 * the dialog gives a value other than OK_OPTION, which shows a message and returns without
	 * reaching the menus.
	 */
	public static void login_user() {

		JTextField user = new JTextField();
		JTextField pass = new JPasswordField();

		Object[] message = { "Username:", user, "Password:", pass };
		int option = JOptionPane.showConfirmDialog(null, message, "Welcome to ZenveZo", JOptionPane.OK_CANCEL_OPTION);
		if (option == JOptionPane.OK_OPTION) {
			// Both fields must equal fixed strings exactly, case included; the password field is
			// read with getText like the plain one.
			if ((user.getText().equals("demo_user") && (pass.getText().equals("PASSWORD_PLACEHOLDER")))) {

				JOptionPane.showMessageDialog(null, "<html>Login Sucessful <br> Press 'Ok' to proceed.");
				menu();
			} else {
				JOptionPane.showMessageDialog(null, "<html>Login Failed <br> Press 'Ok' to retry");
				login_user();
			}
		} else {
			JOptionPane.showMessageDialog(null, "<html>Login Cancelled <br> Press 'Ok' to close.");
		}
	}

	/**
	 * Exit calls System.exit, which ends the JVM even while earlier menu frames are still on the
	 * stack.
	 */
	public static void menu() {

		Object[] possibleValues = { "Series", "Movies", "Exit" };
		Object selectedValue = JOptionPane.showInputDialog(null, "Choose: ", "ZenveZo", JOptionPane.INFORMATION_MESSAGE,
				null, possibleValues, possibleValues[0]);

		// selectedValue is null when the dialog is cancelled
		if ("Series".equals(selectedValue))
			menu_series();

		else if ("Movies".equals(selectedValue))
			menu_filmes();

		else if ("Exit".equals(selectedValue))
			System.exit(0);
	}

	/**
	 * Menus move between each other by calling one another rather than returning, so each round
	 * trip adds to the call stack. A null result (cancel) matches no branch, so the method returns
	 * and the chain unwinds.
	 */
	public static void menu_series() {
		
		Object[] possibleValues = { "Add to List", "Update List", "Open List", "Back to previews Menu" };
		Object selectedValue = JOptionPane.showInputDialog(null, "Choose: ", "ZenveZo", JOptionPane.INFORMATION_MESSAGE,
				null, possibleValues, possibleValues[0]);

		if ("Add to List".equals(selectedValue))
			add_to_list_series();

		else if ("Update List".equals(selectedValue))
			update_list_series();

		else if ("Open List".equals(selectedValue))
			open_list_series();

		else if ("Back to previews Menu".equals(selectedValue))
			menu();
	}

	/**
	 * Mirrors menu_series for the movie file, with the same call-chain behaviour and the same
	 * cancel handling.
	 */
	public static void menu_filmes() {

		Object[] possibleValues = { "Add to List", "Update List", "Open List", "Back to previews Menu" };
		Object selectedValue = JOptionPane.showInputDialog(null, "Choose: ", "ZenveZo", JOptionPane.INFORMATION_MESSAGE,
				null, possibleValues, possibleValues[0]);
		
		if ("Add to List".equals(selectedValue)) 
			add_to_list_filmes();

		else if ("Update List".equals(selectedValue))
			update_list_filmes();

		else if ("Open List".equals(selectedValue))
			open_list_filmes();

		else if ("Back to previews Menu".equals(selectedValue))
			menu();
	}

	public static void teste_multiplo_input() {

		JTextField name = new JTextField();
		JTextField season = new JTextField();
		JTextField episode = new JTextField();

		Object[] message = { "Name:", name, "Season:", season, "Episode:", episode };

		int option = JOptionPane.showConfirmDialog(null, message, "Create List", JOptionPane.OK_CANCEL_OPTION);
		if (option == JOptionPane.OK_OPTION) {
			String teste = teclado.nextLine();
			name.getText();
			System.out.println(teste);

		}
	}

	/**
	 * All three prompts are shown even if an earlier one is cancelled, and the check comes after.
	 * For example, "Dark", "2" and "5" give the line "Dark Season 2 Episode 5".
	 */
	public static void add_to_list_series() {
		String name = JOptionPane.showInputDialog("Name");
		String season = JOptionPane.showInputDialog("Season");
		String episode = JOptionPane.showInputDialog("Episode");
		// Cancel gives null: nothing is added and the menu comes back.
		if (name == null || season == null || episode == null) {
			menu_series();
			return;
		}
		String serie = name + " " + "Season" + " " + season + " " + "Episode" + " " + episode;
		FileWriter texto = null;
		BufferedWriter escrivao = null;

		try {
			// The true flag appends, so earlier entries are kept and a missing file is created.
			texto = new FileWriter("testeseries.txt", true);
			escrivao = new BufferedWriter(texto);

			escrivao.write(serie);
			escrivao.newLine();
			escrivao.close();

		} catch (Exception e) {
			System.out.println("Erro!");
			JOptionPane.showMessageDialog(null, "<html>There's an error<br> Press 'Ok' to go back");

		}
		// Reached after a successful write or an error alike, so the user always comes back to the
		// series menu.
		menu_series();
	}
	
	/**
	 * Both prompts run before the null check. For example, "Alien" and "1979" give the line "Alien
	 * 1979".
	 */
	public static void add_to_list_filmes() {
		String name = JOptionPane.showInputDialog("Name");
		String data = JOptionPane.showInputDialog("Date");
		if (name == null || data == null) {
			menu_filmes();
			return;
		}
		String filmes = name + " " + data;
		FileWriter texto = null;
		BufferedWriter escrivao = null;
		
		try {
			// Appends to the movie file in the same way as the series writer does.
			texto = new FileWriter("testefilmes.txt", true);
			escrivao = new BufferedWriter(texto);

			escrivao.write(filmes);
			escrivao.newLine();
			escrivao.close();

		} catch (Exception e) {
			System.out.println("Erro!");
			JOptionPane.showMessageDialog(null, "<html>There's an error<br> Press 'Ok' to go back");

		}
		menu_filmes();
	}

	/**
	 * The supplier builds its line in the same format as add_to_list_series, so replaced entries
	 * read like added ones. A null from any prompt tells update_list to leave the file untouched.
	 */
	public static void update_list_series() {
		update_list("testeseries.txt", () -> {
			String name = JOptionPane.showInputDialog("Name");
			String season = JOptionPane.showInputDialog("Season");
			String episode = JOptionPane.showInputDialog("Episode");
			return name == null || season == null || episode == null ? null
					: name + " " + "Season" + " " + season + " " + "Episode" + " " + episode;
		});
		menu_series();
	}

	public static void update_list_filmes() {
		update_list("testefilmes.txt", () -> {
			String name = JOptionPane.showInputDialog("Name");
			String data = JOptionPane.showInputDialog("Date");
			return name == null || data == null ? null : name + " " + data;
		});
		menu_filmes();
	}

	/**
	 * The user picks a line of the list, and it is replaced by the line that novaLinha asks for; the
	 * others stay in order. Cancel at the pick, or a null from novaLinha, leaves the file as it was.
	 */
	static void update_list(String arquivo, Supplier<String> novaLinha) {
		// The relative path resolves against the working directory, the same place FileWriter
		// wrote the list.
		Path lista = Paths.get(arquivo);
		try {
			// The same charset that FileWriter used to write the list.
			List<String> linhas = Files.readAllLines(lista, Charset.defaultCharset());
			// A missing file makes readAllLines throw, and an empty one makes linhas.get(0) throw.
			// In both cases the catch below turns this into the error dialog.
			Object antiga = JOptionPane.showInputDialog(null, "Choose: ", "ZenveZo", JOptionPane.INFORMATION_MESSAGE,
					null, linhas.toArray(), linhas.get(0));
			String nova = antiga == null ? null : novaLinha.get();
			if (nova != null) {
				// indexOf compares with equals, so with duplicate lines the first equal one is
				// replaced. For example, with lines "A", "B", "A", choosing either "A" replaces
				// index 0.
				linhas.set(linhas.indexOf(antiga), nova);
				// Files.write with no options truncates the file and rewrites every line.
				Files.write(lista, linhas, Charset.defaultCharset());
			}
		} catch (Exception e) {
			System.out.println("Erro!");
			JOptionPane.showMessageDialog(null, "<html>There's an error<br> Press 'Ok' to go back");
		}
	}

	public static void open_list_series() {

		// Notepad.exe is looked up on the system path, so this works only where that program
		// exists. start returns without waiting, so the menu reappears while the editor is still
		// open.
		ProcessBuilder pb = new ProcessBuilder("Notepad.exe", "testeseries.txt");

		try {
			pb.start();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "<html>There's an error<br> Press 'Ok' to go back");
		}
		menu_series();
	}

	public static void open_list_filmes() {
		
		ProcessBuilder pb = new ProcessBuilder("Notepad.exe","testefilmes.txt");
		
		try {
			pb.start();
		}catch(IOException e) {
			JOptionPane.showMessageDialog(null, "<html>There's an error<br> Press 'Ok' to go back");
		}
		// Reached whether or not the editor started, so the movie menu is shown again in both
		// cases.
		menu_filmes();
	}
}
