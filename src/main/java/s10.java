import java.awt.Color;

public class s10
    implements sx
{

    public s10()
    {
    }

    public final void setAttributes(Color color, Color acolor[], Color acolor1[], Color acolor2[], boolean flag)
    {
        maxColor = color;
        colors = acolor;
        fromColors = acolor1;
        toColors = acolor2;
        reversed = flag;
    }

    public final int[] getPixels(int i, int j, int k, int l, int i1, int j1, boolean flag)
    {
        int ai[] = new int[k * l];
        Color color = fromColors[i1];
        Color color1 = toColors[i1];
        int ai1[] = {
            color.getRed(), color.getGreen(), color.getBlue()
        };
        int ai2[] = {
            color1.getRed(), color1.getGreen(), color1.getBlue()
        };
        int ai3[] = {
            0, 0, 0
        };
        try
        {
            for(int k1 = 0; k1 < l; k1++)
            {
                for(int l1 = 0; l1 < k; l1++)
                {
                    int i2 = 255;
                    boolean flag1 = k1 == 0 || l1 == 0 || k1 == l - 1 || l1 == k - 1;
                    int j2 = 0;
                    do
                    {
                        int k2 = ai2[j2];
                        int l2 = ai1[j2] - ai2[j2];
                        int i3 = ai1[j2];
                        int j3 = ai2[j2] - ai1[j2];
                        if(j1 == 10 || j1 == 110 || j1 == 210)
                        {
                            if(j1 != 210)
                            {
                                if(i1 == 0)
                                {
                                    if(k1 > l / 4)
                                        ai3[j2] = i3 + (j3 * (k1 - l / 4)) / (3 * l / 4);
                                    else
                                        ai3[j2] = k2 + (l2 * k1 * 4) / l;
                                } else
                                if(k1 > (3 * l) / 4)
                                    ai3[j2] = i3 + (j3 * (k1 - (3 * l) / 4)) / (l / 4);
                                else
                                    ai3[j2] = k2 + (l2 * k1) / ((3 * l) / 4);
                            } else
                            {
                                ai3[j2] = k2 + (l2 * 3) / 10;
                            }
                            if(flag1)
                                ai3[j2] = k2;
                            if((k1 == 0 && (l1 == 0 || l1 == k - 1)) || (k1 == l - 1 && (l1 == 0 || l1 == k - 1)) || (k1 == 1 && l1 > 1 && l1 < k - 2) || (k1 == l - 2 && l1 > 1 && l1 < k - 2))
                                ai3[j2] = i3;
                        }
                        ai3[j2] = Math.min(255, Math.max(0, ai3[j2]));
                        j2++;
                    } while(j2 < 3);
                    ai[k1 * k + l1] = (i2 << 24) | (ai3[0] << 16) | (ai3[1] << 8) | ai3[2];
                }

            }

        }
        catch(Exception _ex) { }
        return ai;
    }

    private Color colors[];
    private Color fromColors[];
    private Color toColors[];
    private boolean reversed;
    private Color maxColor;
}
