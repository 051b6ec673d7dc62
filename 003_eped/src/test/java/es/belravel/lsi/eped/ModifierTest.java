/*
 * Each test writes a small Main.java and WordList.java under a relative folder, which resolves
 * against the working directory, then runs Modifier.main with System.out captured and checks the
 * rewritten files and the printed text. Argument 1 inserts lines into Main, argument 2 marks the
 * WordList constructor, and problems come back as printed messages rather than exceptions.
 */
package es.belravel.lsi.eped;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs Modifier.main in the working folder that Surefire starts in, as a user runs the jar.
 */
public class ModifierTest {

	private static final Path FOLDER = Paths.get("juego_de_pruebas_2020/tmp/src/es/belravel/lsi/eped/pract2019_2020");
	private static final Path MAIN = FOLDER.resolve("Main.java");
	private static final Path WORD_LIST = FOLDER.resolve("WordList.java");

	@BeforeEach
	public void writePractice() throws Exception {
		Files.createDirectories(FOLDER);
		// These two lines are the anchors after which type 1 inserts its lines.
		Files.writeString(MAIN, "public class Main {\n"
				+ "\tint len = Integer.parseInt(data[1]);\n"
				+ "\tSystem.out.print(diccionario.search(sequence,len).toString());\n"
				+ "}\n");
		// The constructor's opening line is what type 2 looks for.
		Files.writeString(WORD_LIST, "public class WordList {\n\tpublic WordList() {\n\t}\n}\n");
	}

	/**
	 * Runs main with the arguments and returns what it printed.
	 */
	private static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Modifier.main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void typeOneInsertsItsThreeLinesInMain() throws Exception {
		assertEquals("", run("1"));
		String main = Files.readString(MAIN);
		assertTrue(main.startsWith("public class Main {\npublic static boolean WORDLISTCREADA = false;\n"));
		assertTrue(main.contains("int len = Integer.parseInt(data[1]);\nWORDLISTCREADA = false;\n"));
		// The inserted if line ends with \r\n while the file's other lines keep \n, and the check
		// holds that exact mix.
		assertTrue(main.contains("search(sequence,len).toString());\nif ( WORDLISTCREADA ) {\r\n"));
	}

	@Test
	public void typeTwoMarksTheWordListAsCreated() throws Exception {
		assertEquals("", run("2"));
		// The flag line goes right after the constructor's opening brace, followed by an empty
		// line.
		assertEquals("public class WordList {\n\tpublic WordList() {\nMain.WORDLISTCREADA = true;\n\n\t}\n}\n",
				Files.readString(WORD_LIST));
	}

	@Test
	public void messagesForNoArgumentAbsentLineAndMissingFile() throws Exception {
		assertTrue(run().startsWith("El Modificador necesita un parametro"));

		// Without the constructor line, type 2 prints a warning and leaves the file as it was.
		Files.writeString(WORD_LIST, "public class WordList {\n}\n");
		assertTrue(run("2").contains("Es posible que hayas modificado alguna parte del codigo dado"));
		assertEquals("public class WordList {\n}\n", Files.readString(WORD_LIST));

		Files.delete(MAIN);
		assertTrue(run("1").contains("Es posible que hayas modificado los nombres de los archivos"));
	}
}
