/**
 * Fixes the settings of the hhs list. Each protected hook returns a constant or assigns a field,
 * and the public setters only forward to the superclass while becoming final. C() supplies an s10
 * as the sx gradient renderer.
 */
public final class h4tk100 extends hhs
{

    public h4tk100()
    {
    }

    public final void setColour(String s)
    {
        super.setColour(s);
    }

    public final void setTextColour(String s)
    {
        super.setTextColour(s);
    }

    public final void refresh()
    {
        super.refresh();
    }

    public final void setTextFont(String s)
    {
        super.setTextFont(s);
    }

    public final void setAlignment(String s)
    {
        super.setAlignment(s);
    }

    public final void setText(String s, int i, int j)
    {
        super.setText(s, i, j);
    }

    protected final void R()
    {
        // hhs.V() calls this after building its hhsf helper and before passing enabled to it, so
        // this false replaces the true that the base R() sets.
        enabled = false;
    }

    protected final void N()
    {
        z = "h4tk100.txt";
    }

    protected final void O()
    {
        B = "XP-3000";
        C = "Slip-down";
    }

    protected final boolean J()
    {
        return false;
    }

    protected final int I(int i)
    {
        // Returns its argument unchanged, while Z(int) below adds 12.
        return i + 0;
    }

    protected final int Z(int i)
    {
        return i + 12;
    }

    protected final int S()
    {
        return 0;
    }

    protected final int A()
    {
        return 0;
    }

    protected final int F()
    {
        return 0;
    }

    protected final int K()
    {
        return 0;
    }

    protected final int L()
    {
        return 2;
    }

    protected final int M()
    {
        return 2;
    }

    protected final int E()
    {
        return 2;
    }

    protected final int G()
    {
        return 10;
    }

    protected final int CUVK()
    {
        return 23;
    }

    protected final int Q()
    {
        return 8;
    }

    protected final boolean H()
    {
        return false;
    }

    protected final boolean P()
    {
        return true;
    }

    protected final sx C()
    {
        // Gives a new s10 on each call. Its setAttributes must run before getPixels, because
        // getPixels reads the colour arrays that setAttributes stores.
        return new s10();
    }

    protected final boolean Z()
    {
        return false;
    }

    protected final int D()
    {
        return 18;
    }

    protected final int B()
    {
        return 3;
    }

    protected final int I()
    {
        return 5;
    }
}
