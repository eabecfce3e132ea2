/*
 * Menu applet base: init reads the look parameters, and start loads the item file into parallel
 * per-item arrays, flags top items that have sub-items and passes the look to the layout object K.
 * refresh asks K for the visible item rectangles, then for prerendered frames, and paint composes
 * those frames. Subclasses supply V, U and the hook methods. All state is shared through protected
 * fields indexed by item.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public abstract class hhm extends Applet
{

    public hhm()
    {
    }

    public void init()
    {
        N();
        O();
        X();
    }

    protected void X()
    {
        colour = parameter("colour", "#EEF3FB,#FFFFFF,#C6D3F7,#FFFFFF,#A9C2F5,#E0E8FA,#7B9EE0");
        textColour = parameter("textColour", "#215DC6,#428EFF,#0A246A");
        textFont = parameter("textFont", "Dialog,1,11");
        alignment = parameter("alignment", "left");
    }

    private String parameter(String name, String fallback)
    {
        String value = getParameter(name);
        return value == null ? fallback : value;
    }

    // Reads the item file "level|label|status text|link|target" and renders the menu
    public void start()
    {
        // Any load failure goes to the catch: a missing file, a non-numeric level, a line without
        // a label field or too few colours. It shows Error 0 and leaves W false, so paint draws
        // nothing.
        try
        {
            Y = size().height;
            i = size().width;
            Vector vector = new Vector();
            // The item file is named by z and read relative to the code base. Splitting with limit
            // -1 keeps trailing empty fields, so "1|Home||" gives four fields, the last two empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(getCodeBase(), z).openStream()));
            for(String line = reader.readLine(); line != null; line = reader.readLine())
                if(line.trim().length() > 0)
                    vector.addElement(line.split("\\|", -1));

            reader.close();
            J = vector.size();
            H = new byte[J];
            S = new String[J];
            A = new String[J];
            G = new boolean[J];
            links = new String[J];
            targets = new String[J];
            for(int k = 0; k < J; k++)
            {
                String fields[] = (String[])vector.elementAt(k);
                // Missing trailing fields become empty strings, which C treats as no link or no
                // target.
                H[k] = Byte.parseByte(fields[0].trim());
                S[k] = fields[1];
                A[k] = fields.length > 2 ? fields[2] : "";
                links[k] = fields.length > 3 ? fields[3].trim() : "";
                targets[k] = fields.length > 4 ? fields[4].trim() : "";
            }

            // G marks a level-0 item followed directly by a level-1 item, and the last item stays
            // false. Levels 0,1,1,0 give true, false, false, false.
            for(int l = 0; l + 1 < J; l++)
                G[l] = H[l] == 0 && H[l + 1] == 1;

            // The setters below write into K, so K must be set up by this point.
            V();
            setColour(colour);
            setTextColour(textColour);
            setTextFont(textFont);
            setAlignment(alignment);
        }
        catch(Exception exception)
        {
            I("0");
            return;
        }
        U();
        W = true;
        U = true;
        repaint();
    }

    /**
     * Skips the default background clear, so one frame replaces another without flashing.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        if(!W)
            return;
        // The base frame goes first. Then only the rolled-over item O is redrawn, clipped to its
        // rectangle, from the roll frame L[1], or from the pressed frame L[2] when O is also P.
        g.drawImage(L[0], 0, 0, this);
        if(O >= 0 && O < N)
        {
            g.clipRect(M[O].x, M[O].y, M[O].width, M[O].height);
            g.drawImage(L[P != O ? 1 : 2], 0, 0, this);
        }
    }

    // Opens the item's link
    protected void C(int item)
    {
        // The link resolves against the document base and opens in its target when one is given. A
        // malformed link shows Error 2.
        if(links[item].length() == 0)
            return;
        try
        {
            URL url = new URL(getDocumentBase(), links[item]);
            if(targets[item].length() > 0)
                getAppletContext().showDocument(url, targets[item]);
            else
                getAppletContext().showDocument(url);
        }
        catch(MalformedURLException exception)
        {
            I("2");
        }
    }

    protected void W()
    {
        showStatus(B + " " + C);
    }

    protected void I(String s)
    {
        showStatus("Error " + s);
    }

    protected void I(int item, boolean over)
    {
        if(!over)
            showStatus("");
    }

    /**
     * Needs seven or more colours: index 0 goes to T, and indexes 1,3,5 and 2,4,6 become K's from
     * and to colours, one pair per state. Fewer colours throw.
     */
    protected void setColour(String s)
    {
        Color list[] = colours(s);
        T = list[0];
        K.J = list;
        K.S = (new Color[] {
            list[1], list[3], list[5]
        });
        K.A = (new Color[] {
            list[2], list[4], list[6]
        });
    }

    protected void setTextColour(String s)
    {
        K.B = colours(s);
    }

    protected void setTextFont(String s)
    {
        K.D(s);
    }

    protected void setAlignment(String s)
    {
        // Case is ignored: "center" gives 0, "right" gives 1, and anything else gives 2, which K
        // treats as left.
        K.D = s.equalsIgnoreCase("center") ? 0 : s.equalsIgnoreCase("right") ? 1 : 2;
    }

    private Color[] colours(String s)
    {
        // Each trimmed entry goes through Color.decode, so "#FF0000, #00FF00" gives red and green;
        // a bad entry throws NumberFormatException.
        String names[] = s.split(",");
        Color list[] = new Color[names.length];
        for(int k = 0; k < names.length; k++)
            list[k] = Color.decode(names[k].trim());

        return list;
    }

    // Field 0 label, 1 status text, 2 link, 3 target
    protected void setText(String s, int item, int field)
    {
        // The array holds the four item arrays themselves, so the write lands in S, A, links or
        // targets. A field outside 0-3 throws, and the layout changes only on refresh.
        String fields[][] = {
            S, A, links, targets
        };
        fields[field][item] = s;
    }

    protected void refresh()
    {
        // Rectangles come first because rendering the frames takes them as input.
        M = K.I(N, Q, S, G, H);
        L = K.I(N, Q, S, M, G, H);
        repaint();
    }

    protected abstract void V();

    protected abstract void U();

    protected void N()
    {
    }

    protected void O()
    {
    }

    protected boolean J()
    {
        return false;
    }

    protected boolean H()
    {
        return false;
    }

    protected int B()
    {
        return 0;
    }

    protected int F()
    {
        return 0;
    }

    protected sx C()
    {
        return null;
    }

    protected boolean Z()
    {
        return false;
    }

    protected int M()
    {
        return 0;
    }

    protected int K()
    {
        return 0;
    }

    protected int I()
    {
        return 0;
    }

    protected int Z(int k)
    {
        return k;
    }

    protected int I(int k)
    {
        return k;
    }

    protected int G()
    {
        return 0;
    }

    protected boolean P()
    {
        return true;
    }

    protected Thread Z;
    protected hhmf K;
    protected int Y;
    protected int i;
    /**
     * Item count; H, S, A and G are parallel arrays of this length holding level, label, status
     * text and the has-sub-items flag.
     */
    protected int J;
    protected byte H[];
    protected String S[];
    protected String A[];
    protected boolean G[];
    /**
     * Visible item count; Q holds their item indices and M their rectangles.
     */
    protected int N;
    protected int Q[];
    protected Rectangle M[];
    protected Image L[];
    /**
     * Visible position under the pointer, -1 for none; P is the pressed position.
     */
    protected int O = -1;
    protected int R = -1;
    protected int P = -1;
    protected boolean U;
    protected boolean W;
    protected Color T;
    protected boolean X;
    protected String z;
    protected String B;
    protected String C;
    private String links[];
    private String targets[];
    private String colour;
    private String textColour;
    private String textFont;
    private String alignment;
}
