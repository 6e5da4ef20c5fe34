// Stand-in for the app's backend server: reads the multipart/form-data body of the image upload.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/** Text parts go to the form, parts with a filename to the files (by part name). */
final class Multipart {
	private Multipart() {
	}

	static void parse(byte[] body, String contentType, Map<String, String> form, Map<String, byte[]> files) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			start += 2; // CRLF after the delimiter
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0) {
				break;
			}
			int end = indexOf(body, next, headersEnd + 4);
			if (end < 0) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
			String name = attribute(headers, "name");
			String filename = attribute(headers, "filename");
			if (name != null) {
				if (filename != null) {
					files.put(name, content);
				} else {
					form.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = end + 2;
		}
	}

	private static String attribute(String headers, String attr) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) {
				continue;
			}
			for (String part : line.split(";")) {
				part = part.trim();
				if (part.startsWith(attr + "=")) {
					return part.substring(attr.length() + 1).replace("\"", "");
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
