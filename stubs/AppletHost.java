// Stand-in for the web browser that hosts the applet (no browser on this JDK runs applets).
// It reads the page's <applet> tag (code, width, height) and its <param>s, shows the applet
// in a Frame with the page's folder as code and document base, then calls init() and start().
// The status line and the documents the applet asks to show go to standard output.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost implements AppletStub, AppletContext
{
    public final Applet applet;
    public final Map<String, String> params = new HashMap<>();
    public final Frame frame;
    private final URL base;
    private final int width, height;

    public AppletHost(File page) throws Exception
    {
        String html = new String(Files.readAllBytes(page.toPath()));
        base = page.getAbsoluteFile().getParentFile().toURI().toURL();
        Matcher tag = Pattern.compile("<applet([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
        tag.find();
        String code = attribute(tag.group(1), "code").replaceAll("\\.class$", "");
        width = Integer.parseInt(attribute(tag.group(1), "width"));
        height = Integer.parseInt(attribute(tag.group(1), "height"));
        Matcher param = Pattern.compile("<param\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(html);
        while (param.find())
            params.put(param.group(1).toLowerCase(), param.group(2));
        applet = (Applet) new URLClassLoader(new URL[] {base}).loadClass(code).getDeclaredConstructor().newInstance();
        frame = new Frame(page.getName());
    }

    private static String attribute(String tag, String name)
    {
        Matcher m = Pattern.compile(name + "\\s*=\\s*\"?([^\"\\s>]+)", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    // The applet is shown before init(), as a browser does: it needs its peer to make images
    public void start()
    {
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(width, height));
        frame.add(applet);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { System.exit(0); }
        });
        frame.setVisible(true);
        applet.init();
        applet.start();
    }

    public static void main(String[] args) throws Exception
    {
        new AppletHost(new File(args[0])).start();
    }

    /**
     * Always true here. A browser's applet is inactive before start() and after stop().
     */
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return params.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    /**
     * Resize requests are ignored, so the applet keeps the page's size.
     */
    public void appletResize(int w, int h) { }

    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    /**
     * Always null, where a browser finds the applet of that name on the page.
     */
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
    /**
     * This only prints, where a browser would open the page.
     */
    public void showDocument(URL url) { System.out.println("showDocument: " + url); }
    public void showDocument(URL url, String target) { System.out.println("showDocument: " + url + " " + target); }
    public void showStatus(String status) { System.out.println("status: " + status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
