// Stand-in for the app's backend server: reads the multipart body of upload/s.json.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A multipart/form-data body split into its parts. */
final class Multipart {

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    final List<Part> parts = new ArrayList<>();

    /** Null when the content type is not multipart. */
    static Multipart parse(String contentType, byte[] body) {
        if (contentType == null) {
            return null;
        }
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            return null;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Multipart form = new Multipart();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // "--" after the delimiter ends the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLine(body, start);
            // The next delimiter is searched for anywhere in the bytes, with no check that it
            // starts a line. RFC 2046 counts "--" plus the boundary as a delimiter only right
            // after a CRLF (or at the very start of the body). Here, the first match ends the part
            // even when it falls mid-line.
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            // the part's content ends before the CRLF that precedes the next delimiter
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            form.parts.add(part(new String(body, start, headerEnd - start, StandardCharsets.UTF_8),
                    Arrays.copyOfRange(body, headerEnd + 4, Math.max(end, headerEnd + 4))));
            at = next;
        }
        return form;
    }

    Part file(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        return null;
    }

    private static Part part(String headers, byte[] bytes) {
        Part p = new Part();
        p.bytes = bytes;
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                Matcher n = NAME.matcher(line);
                if (n.find()) {
                    p.name = n.group(1);
                }
                Matcher f = FILENAME.matcher(line);
                if (f.find()) {
                    p.filename = f.group(1);
                }
            } else if (lower.startsWith("content-type:")) {
                p.contentType = line.substring("content-type:".length()).trim();
            }
        }
        return p;
    }

    private static int skipLine(byte[] b, int from) {
        while (from < b.length && b[from] != '\n') {
            from++;
        }
        return from + 1;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
