import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.util.Vector;

public abstract class hhmf
{

    // The applet, its height and width (the width is the row stride)
    protected hhm H;
    protected int G, E;
    protected boolean K;   // Items stacked below each other, else columns
    protected int F;       // Skin id
    private boolean enabled;

    // The look: colour list, from and to colours and text colours per state, font, alignment
    protected Color J[], S[], A[], B[];
    protected ift Z, C;
    protected int L;       // Line pitch
    protected int D;       // 0 centre, 1 right, else left

    // The current item, set by the layout
    protected String M;    // Text
    protected boolean O;   // Separator
    protected String N[] = new String[3];  // Icon names per state
    protected Image c;     // Icon
    protected int R, T, U; // Icon height, width and x
    protected int V, W;    // Text x and width
    protected String Y[] = new String[0];  // Wrapped lines
    protected int X;       // Their count
    protected int i, z;    // Item height and width
    protected int Q;
    protected boolean b, P;

    public hhmf(hhm H, int h2, int w)
    {
        this.H = H;
        G = h2;
        E = w;
        K = H.P();
        F = H.G();
    }

    protected final void I(boolean enabled)
    {
        this.enabled = enabled;
    }

    // The first W top-level items of the count items
    protected final int [] I(int W, int count, byte [] itemstyle)
    {
        // If fewer than W items have style 0, the rest of the array stays 0. For example, styles
        // {0,1,1,0,0} with W=2 give {0,3}.
        int [] A = new int[W];
        int n = 0;
        for (int j=0; j<count && n<W; j++)
            if (itemstyle[j]==0) A[n++] = j;
        return A;
    }

    protected abstract Rectangle[] I(int W, int [] A, String [] labels, boolean [] hasSub, byte [] itemstyle);

    protected abstract Image [] I(int W, int[] A, String [] labels, Rectangle[] Rec, boolean [] hasSub, byte [] itemstyle);

    protected abstract void I(Graphics g, String [] labels, boolean [] hasSub, byte [] itemstyle,
        int W, int NA[], Rectangle[] Rec, int t0, int y, boolean roll);

    // Lays one item out across the whole width
    protected void I(String label, boolean hasSub, int state, boolean arrow)
    {
        Z(label);
        c = null;
        if (N[state]!=null) c = C(N[state]);

        R=0; T=0; U=0;
        // Text starts 8 pixels in. With a 16-pixel-wide icon at x 8, it starts at 8+16+4 = 28.
        V = 8;
        if (c!=null)
        {
            R = c.getHeight(null);
            T = c.getWidth(null);
            U = 8;
            V = U+T+4;
        }
        // This leaves an 8-pixel right margin, and 16 more for an arrow.
        W = E-V-8;
        if (hasSub && arrow) W -= 16;
        X = 0;
        if (M.length()>0) I(M,W);
        z = E;
        // Separators take H.I(12). Other items take the larger of lines times pitch plus 8 and
        // icon height plus 8; two lines at pitch 15 give 38.
        this.i = O ? H.I(12) : Math.max(X*L+8, R+8);
    }

    // Font as "name,style,size"
    protected void D(String fx)
    {
        String [] f = fx.split(",");
        // The font needs "name,style,size". A missing field or a non-number throws. Style uses the
        // Font constants, so 1 means bold.
        Z = new ift(f[0].trim(), Integer.parseInt(f[1].trim()), Integer.parseInt(f[2].trim()));
        C = Z;
        L = C.getAscent()+4;
    }

    // Separator line
    protected void I(Graphics g, int x, int y, int w, int h)
    {
        g.setColor(A[0]);
        // Both ends are inset 8 pixels, since the last pixel of the row is x+w-1.
        g.drawLine(x+8, y+h/2, x+w-9, y+h/2);
    }

    // Label as "text;icon;overIcon;pressedIcon"
    protected final void Z(String label)
    {
        // split drops trailing empty fields, so an icon with no field, or an empty one, is null.
        String [] s = label.split(";");
        M = s[0];
        O = M.toLowerCase().indexOf("separator:") != -1 || M.toLowerCase().startsWith("separator");
        if (O) M = "";
        for (int j=0; j<3; j++)
            N[j] = j+1 < s.length && s[j+1].length()>0 ? s[j+1] : null;
    }

    protected final Image C(String name)
    {
        // This blocks until the image has loaded. An interruption is ignored and may return an
        // image that is not yet complete. Each call loads the image again.
        Image img = H.getImage(H.getCodeBase(), name);
        MediaTracker mt = new MediaTracker(H);
        mt.addImage(img, 0);
        try { mt.waitForID(0); } catch (InterruptedException e) {}
        return img;
    }

    // Word wraps the text into the lines Y
    protected final void I(String text, int width)
    {
        Vector lines = new Vector();
        String line = "";
        String [] words = text.split(" ");
        for (int j=0; j<words.length; j++)
        {
            // A word wider than the width still gets a line of its own and is never broken.
            if (line.length()>0 && C.getWidth(line+" "+words[j]) > width)
            {
                lines.addElement(line);
                line = words[j];
            }
            else line = line.length()>0 ? line+" "+words[j] : words[j];
        }
        lines.addElement(line);
        X = lines.size();
        Y = new String[X];
        lines.copyInto(Y);
    }

    // Draws the icon
    protected final void Z(Graphics g, int x, int y, int w, int h)
    {
        if (c!=null) g.drawImage(c, x+U, y+(h-R)/2, null);
    }
}
