/*
 * Shows a mouse-driven list whose items each carry a level in H: 0 for a top-level row and 1 for a
 * child. Only the top-level rows and the children of at most one open parent are visible. U()
 * counts the top-level rows and has the hhsf helper K derive the visible indices Q and the row
 * data M and L. handleEvent hit-tests the pointer against M, skips separator labels, and calls
 * toggleItem on a click, or on rollover when openOnRoll is "true". toggleItem redraws through
 * drawItem, which builds Q with collectItems, and then rebuilds M and L.
 */
import java.awt.Event;
import java.awt.Graphics;

public class hhs extends hhm
    implements Runnable
{

    public hhs()
    {
        enabled = true;
    }

    protected final void X()
    {
        super.X();
        String s = getParameter("openOnRoll");
        // Only "true", in any letter case, enables rollover opening. Any other value sets
        // clickToOpen to true, and a missing parameter keeps its default.
        if(s != null)
            clickToOpen = !s.equalsIgnoreCase("true");
    }

    public final void start()
    {
        // An existing thread is reused, so repeated start calls create only one. stop() clears Z
        // so that the next start makes a new thread.
        if(Z == null)
        {
            Z = new Thread(this);
            Z.start();
        }
    }

    protected final void V()
    {
        K = new hhsf(this, Y, i);
        R();
        K.I(enabled);
    }

    protected void R()
    {
        enabled = true;
    }

    public void setText(String s, int i, int j)
    {
        // Closes any open parent first, so the visible list is back to the top-level rows before
        // the base class changes the text.
        if(openItem != -1)
            toggleItem(openItem);
        super.setText(s, i, j);
    }

    public final void stop()
    {
        if(Z != null)
        {
            Z.stop();
            Z = null;
        }
    }

    protected final void U()
    {
        try
        {
            topLevelCount = 0;
            for(int k = 0; k < J; k++)
                if(H[k] == 0)
                    topLevelCount++;

            if(topLevelCount < 1)
            {
                return;
            } else
            {
                N = topLevelCount;
                // Each helper call takes the result of the call before it, so Q, M and L must be
                // computed in this order.
                Q = K.I(N, J, H);
                M = K.I(N, Q, S, G, H);
                L = K.I(N, Q, S, M, G, H);
                return;
            }
        }
        catch(Exception exception)
        {
            I("1");
        }
    }

    public final boolean handleEvent(Event event)
    {
        int i = event.x;
        int j = event.y;
        try
        {
            // A press with any modifier calls W() and skips the click branch below, because that
            // branch needs modifiers of 0.
            if(event.id == Event.MOUSE_DOWN && event.modifiers > 0)
                W();
            boolean overItem = false;
            boolean separator = false;
            if(event.id == Event.MOUSE_DOWN || event.id == Event.MOUSE_MOVE || event.id == Event.MOUSE_UP || event.id == Event.MOUSE_EXIT)
            {
                previous = current;
                O = -1;
                // The last visible slot whose rectangle holds the point wins. O is a slot in the
                // visible list and current is the item index Q[O]; for example, O = 2 with Q = {0,
                // 3, 4} gives item 4.
                for(int k = 0; k < N; k++)
                    if(M[k].inside(i, j))
                        O = k;

                // Labels that contain "separator:" or start with "separator", in any letter case,
                // count as no hit.
                separator = O >= 0 && (S[Q[O]].toLowerCase().indexOf("separator:") != -1 || S[Q[O]].toLowerCase().startsWith("separator"));
                if(separator)
                    O = -1;
                if(O >= 0 && O < N)
                    overItem = true;
                current = -1;
                if(overItem)
                    current = Q[O];
            }
            if(event.id == Event.MOUSE_DOWN && event.modifiers == 0)
            {
                // While U is false, a press, release or move returns here without resetting U.
                // These events stay ignored until an exit or some other event reaches the final
                // line.
                if(!U)
                    return true;
                U = false;
                R = O;
                P = O;
                if(overItem && W)
                {
                    update(getGraphics());
                    C(current);
                    // Item 0 toggles on any click; other items toggle only when G marks them.
                    if(G[current] || current == 0)
                        toggleItem(current);
                }
            }
            if(event.id == Event.MOUSE_UP)
            {
                if(!U)
                    return true;
                U = false;
                P = -1;
                update(getGraphics());
            }
            if(event.id == Event.MOUSE_MOVE)
            {
                if(O == R)
                    return true;
                if(!U)
                    return true;
                U = false;
                if(previous >= 0 && previous < J)
                    I(previous, false);
                R = O;
                P = -1;
                if(overItem && W)
                {
                    if(!clickToOpen && openItem != current && G[current])
                    {
                        // Clearing R stops the next move over this slot from being skipped by the
                        // O == R check.
                        O = -1;
                        R = -1;
                        toggleItem(current);
                    } else
                    {
                        update(getGraphics());
                    }
                    if(current >= 0 && current < J)
                    {
                        I(current, true);
                        showStatus(A[current]);
                    }
                }
            }
            if(event.id == Event.MOUSE_EXIT)
            {
                P = -1;
                R = -1;
                O = -1;
                if(previous >= 0 && previous < J)
                    I(previous, false);
                update(getGraphics());
            }
        }
        catch(Exception exception) { }
        // This line is also reached after a swallowed exception, so a failing handler still sets U
        // back to true.
        U = true;
        return true;
    }

    public final void run()
    {
        U = false;
        super.start();
    }

    private void toggleItem(int i)
    {
        try
        {
            // Only one parent is open at a time. Clicking the open parent closes it; otherwise any
            // open parent closes before i opens. For example, openItem 2 and i 5 closes 2 and then
            // opens 5.
            if(openItem == i)
            {
                drawItem(i, false);
                openItem = -1;
                O = i;
            } else
            if(openItem == -1)
            {
                drawItem(i, true);
                openItem = i;
                O = -1;
            } else
            {
                drawItem(openItem, false);
                drawItem(i, true);
                openItem = i;
                O = -1;
            }
        }
        catch(Throwable throwable)
        {
            System.gc();
        }
        // M and L are rebuilt from whatever Q drawItem left, even after a drawing failure was
        // absorbed above.
        M = K.I(N, Q, S, G, H);
        L = K.I(N, Q, S, M, G, H);
        repaint();
        System.gc();
    }

    private void drawItem(int i, boolean flag)
    {
        int j = spanFrom(i);
        // N grows by the children of i so the list can hold them. For example, H = {0, 0, 1, 1, 0}
        // and i = 1 give span 3, N = 5, k = 1 and Q = {0, 1, 2, 3, 4}.
        N = topLevelCount + j - 1;
        int k = topLevelBefore(i);
        Q = collectItems(j, i, 0);
        M = K.I(N, Q, S, G, H);
        Graphics g = getGraphics();
        try
        {
            K.I(g, S, G, H, N, Q, M, k, j, flag);
        }
        catch(Exception exception) { }
        // On close, N returns to the top-level count and Q is rebuilt with span 0. Its child test
        // i1 < -1 never holds, so only top-level rows remain. On open, the children stay in Q.
        if(!flag)
            N = topLevelCount;
        int l = 0;
        if(flag)
            l = j;
        Q = collectItems(l, i, 0);
    }

    private int spanFrom(int i)
    {
        // Counts i itself plus the level-1 items after it, up to the next top-level item. A
        // negative i gives 1.
        int j = 1;
        if(i < 0)
            return j;
        for(int k = i + 1; k < J; k++)
        {
            if(H[k] == 1)
                j++;
            if(H[k] == 0)
                return j;
        }

        return j;
    }

    private int topLevelBefore(int i)
    {
        int j = 0;
        if(i < 0)
            return j;
        for(int k = 0; k < i; k++)
            if(H[k] == 0)
                j++;

        return j;
    }

    private int[] collectItems(int i, int j, int k)
    {
        // Mode k 0 takes every top-level item plus the first i - 1 level-1 items after j, and mode
        // 1 the top-level items before j. Mode 2 takes item j plus up to i level-1 items after it,
        // and mode 3 the top-level items after j. The catch drops entries past N, and unfilled
        // slots stay 0.
        int ai[] = new int[N];
        int l = 0;
        int i1 = 0;
        for(int j1 = 0; j1 < J; j1++)
            try
            {
                if(k == 0)
                {
                    if(H[j1] == 0)
                    {
                        ai[l] = j1;
                        l++;
                    }
                    if(H[j1] == 1 && j1 > j && i1 < i - 1)
                    {
                        ai[l] = j1;
                        l++;
                        i1++;
                    }
                } else
                if(k == 1)
                {
                    if(H[j1] == 0 && j1 < j)
                    {
                        ai[l] = j1;
                        l++;
                    }
                } else
                if(k == 2)
                {
                    if(j1 == j || H[j1] == 1 && j1 > j && i1 < i)
                    {
                        ai[l] = j1;
                        l++;
                        i1++;
                    }
                } else
                if(k == 3 && H[j1] == 0 && j1 > j)
                {
                    ai[l] = j1;
                    l++;
                }
            }
            catch(Exception exception) { }

        return ai;
    }

    // True unless the "openOnRoll" parameter is "true"; then sub-items open only on click.
    private boolean clickToOpen = true;
    protected boolean enabled;
    private int previous;
    private int current;
    private int openItem = -1;
    private int topLevelCount;
}
