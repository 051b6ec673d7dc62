/*
 * Patches Java source files of another project in place: main takes one numeric argument, reads
 * the target file into a string, inserts extra lines right after given search strings and writes
 * the result back to the same path. Type 1 adds a static flag and a guarded message to Main.java,
 * and type 2 makes the WordList constructor set that flag, so the patched WordList compiles only
 * alongside a patched Main.
 */
package es.belravel.lsi.eped;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Modifier {

	public static String readFile(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		String file = "";
		String line = "";
		try {
			// readLine drops line terminators and each line gets a plain "\n" back, so CRLF
			// becomes LF and the result always ends with a newline.
			while ((line = reader.readLine()) != null) {
				file += line + "\n";
			}
		} finally {
			reader.close();
		}
		return file;
	}

	/**
	 * Inserts insertLine on its own line right after the first occurrence of lineSearch.
	 */
	public static String insertLine(String file, String lineSearch, String insertLine) {
		int index = file.indexOf(lineSearch);
		if (index != -1) {
			// Example: for file "ab\ncd" and lineSearch "ab", index is 0 and indexEnd is 2, giving
			// "ab\nX\n\ncd", so the original line break stays after the inserted text.
			int indexEnd = index + lineSearch.length();
			file = file.substring(0, indexEnd) + "\n" + insertLine + "\n" + file.substring(indexEnd, file.length());
		} else {
			// With no match the content comes back unchanged, and the caller still writes it out.
			System.out.println(
					"No ha sido posible compilar y adpatar la practica a las restricciones. Es posible que hayas modificado alguna parte del codigo dado");
		}
		return file;
	}

	public static void writeFile(String path, String file) throws IOException {
		BufferedWriter writer = new BufferedWriter(new FileWriter(path));
		writer.write(file);
		writer.close();
	}

	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println(
					"El Modificador necesita un parametro como entrada. \n\t Parametro 1: tipo de modificacion\n"
							+ "Ejemplo: Java -jar modifier 1");
		} else {
			// A non-numeric argument throws an uncaught NumberFormatException, and any value other
			// than 1 or 2 changes nothing.
			int type = Integer.parseInt(args[0]);
			try {
				switch (type) {
				case 1:
					String content = readFile("juego_de_pruebas_2020/tmp/src/es/belravel/lsi/eped/pract2019_2020/Main.java");
					content = insertLine(content, "public class Main {",
							"public static boolean WORDLISTCREADA = false;");
					content = insertLine(content, "int len = Integer.parseInt(data[1]);", "WORDLISTCREADA = false;");
					content = insertLine(content,
							"System.out.print(diccionario.search(sequence,len).toString());",
							"if ( WORDLISTCREADA ) {\r\n"
									+ "\t\t\t\t\t\t\tSystem.out.println(\"No se puede utilizar el metodo search(String sequence) o searchInTree(String sequence, String word, GTreeIF<Node> node, WordList salida) para busquedas con parametro de tama\u00f1o fijo.\");\r\n"
									+ "\t\t\t\t\t\t}");
					writeFile("juego_de_pruebas_2020/tmp/src/es/belravel/lsi/eped/pract2019_2020/Main.java", content);
					break;
				case 2:
					content = readFile(
							"juego_de_pruebas_2020/tmp/src/es/belravel/lsi/eped/pract2019_2020/WordList.java");
					content = insertLine(content, "\tpublic WordList() {", "Main.WORDLISTCREADA = true;");
					writeFile("juego_de_pruebas_2020/tmp/src/es/belravel/lsi/eped/pract2019_2020/WordList.java", content);
					break;
				}
			} catch (IOException e) {
				System.out.println("No ha sido posible compilar y adpatar la practica a las restricciones. "
						+ "Es posible que hayas modificado los nombres de los archivos o la estructura de la practica.");
				e.printStackTrace();
			}

		}
	}
}
