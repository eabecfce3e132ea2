import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;
import java.util.Vector;

public final  class hhsf extends hhmf   
{    

    // Animation housekeeping
    private Vector frames[]; // Animation frames
    /**
     * Wall-clock timing of the roll, from System.currentTimeMillis, used to skip ahead so the roll
     * keeps to its duration.
     */
    private long start, elapsed;
    private boolean animated;
    private boolean fadeEnabled;
    /**
     * base holds the background pixels from loadBase; temp is the working buffer that getWindow
     * resets from base each call.
     */
    private int [] base;
    private int [] temp = new int [E*G];

    // Rolling window
    private Image img;
    /**
     * getWindow draws into canvas through cg; the threaded roll path points cg at per-step images
     * for a while and then restores it.
     */
    private Image canvas = H.createImage(E,G);
    private Graphics cg=canvas.getGraphics();
    /**
     * Roll state shared by roll and getWindow: prev is the first rolled item (-1 until set), y0
     * the count of rolled items, top that item's y, t the current offset and ty0 the shift t-end
     * for items below.
     */
    private int top;
    private int t;
    private int ty0;
    private int prev=-1;
    private int y0;
	
	/**
	 * One point smaller than Z; set in D and used for labels when K is false and Q>1.
	 */
	private ift smallfont;
	
	// Insets applied to every item tile
	private int ifx,ify;
    
    /**
     * Renders three images, one per text state j, copying canvas after each getWindow. With prev
     * still -1 it becomes W, so first equals W and no item counts as rolled: every item uses state
     * j.
     */
    protected final Image [] I(int W, int[] A, String [] labels, Rectangle[] Rec, boolean [] hasSub, byte [] itemstyle)
    {
    	// Read the animation and inset settings from the host
    	loadSettings();
        
        // Make all the frames (3) and return the collection of images.
        prepFrames(W,Rec);
        Image [] Pix = new Image[3];
        for (int j=0; j<3; j++) 
        {             
            if (prev==-1) prev=W;
            getWindow(t,ty0,top,W,prev,y0,Rec,A,labels,hasSub,itemstyle,j,false); 
            Pix[j] = H.createImage(E,G);
            Pix[j].getGraphics().drawImage(canvas,0,0,null);
        }
        return Pix;
    }

    /**
     * Q comes from this item's style and the next: 0 then 1 gives 1, 1 then 0 gives 3, 0 then 0
     * gives 0, 1 then 1 gives 2; other styles leave Q as it was. When K is set, super.I runs
     * before Q is updated.
     */
    private void layoutLabel(String [] labels, boolean [] hasSub, byte [] itemstyle, int tt, int [] A, int j, int n)
    {
        if (K) super.I(labels[A[j]],hasSub[A[j]],tt,true);
        // The style of the current and the next item decide the layout mode Q
        try {
            byte st = itemstyle[A[j]];
            if (st==0) Q=0;
            if (st==1) Q=2;
            byte stnx = 0;
            // For the last item A[j+1] throws, so it is treated as followed by style 0.
            try { stnx = itemstyle[A[j+1]]; } catch (Exception e) {}
            if (st==0 && stnx==1) Q=1;
            if (st==1 && stnx==0) Q=3;
        }
        catch (Exception e) {}
        if (!K) I(labels[A[j]],hasSub[A[j]],tt,true,n);
        if (H.Z() && K) 
        {
            if (Q==1) this.i-=4;
            if (Q==2) this.i-=8;
            if (Q==3) this.i-=4;
        }
    }

    /**
     * Layout for one item when K is false: sets width z and height i. xi is the x where the text
     * can start; xi 0 marks the first column.
     */
    private void I(String label, boolean hasSub, int state, boolean arrow, int xi)
    {    
    	if (K) 
    	{
    		super.I(label,hasSub,state,arrow);
    		return;
    	}
        Z(label);
        c=null;
        // The icon for this state sets R (height) and T (width); U is its indent.
        if (N[state]!=null) c = C(N[state]);
        
        boolean firstcolumn=xi==0;
        
        int minh=4;
        R=0; T=0; U=0; W=0;
        if (c!=null) 
        {
            R = c.getHeight(null);
            T = c.getWidth(null);
            U = 8;
            if (firstcolumn && F==22) 
            	U = 10;        
            // When Q>1 the icon raises the minimum height to R+8; otherwise it widens the item by
            // T+4.
            if (Q > 1) 
            {
                minh = Math.max(minh, R+8);
            }
            else
            {
                xi+=T+4;
            }
        }
        
        if (M.length()>0) 
        {
        	if (firstcolumn) 
        	{ 
	            if (F==3) 
	            	if (T>0) 
	            	{ 
	            		U = 19-T/2; xi+=2; 
	            	} 
	            	else 
	            		xi+=12;
	            if (F==19 || F==20) 
	            	if (T>0) 
	            		{U=12-T/2;} 
	            	else 
	            		xi+=18;
	            	
	            V = xi; 
	            // A nonzero width of M is replaced by 10 after I(M,E), then widened to the widest
	            // of Y[0..X-1].
	            W = C.getWidth(M); 
	            if (W > 0) {    
	            	I(M,E); 
	            	W = 10; 
	            } 
	            for (int j=0; j<X; j++) 
	            	W = Math.max(W,C.getWidth(Y[j]));
	            xi += W+20;
	            V+=8;
	            if (F==19||F==20||F==22) V+=2;
       	    	}
            else 
            {
                W=xi;
                V = T>0 ? T+U+5 : 8;
                if (F==3)  
	            	if (T>0) 
	            	{ 
	            		U =18-T/2; V=T+U+7;
	            	} 
                	else {V+=14; W-=14;}
                if (F==19 || F==20) 
                	{U=12-T/2; V=30;}
                if (F==22) {U+=2; V+=2; W-=2;}
                // W becomes the text room left after the icon offset V. Example: xi=120, T=16, U=8
                // gives V=29 and W=120-29-4=87 for the default F.
                W = W-V-4;
                if (W > 0) 
                {
                	I(M,W);
                	minh = Math.max(minh, (L-2)*X+6);
                }
                // A negative width becomes 0 and 0 to 9 becomes 10, so W=0 ends up 10.
                if (W < 0) W=0;
                else if (W<10) W = 10;
            }
        }
        
        if (O) 
        {
            // With O set, Q<2 takes its sizes from H.Z(12) and H.I(12); otherwise it adds 12 to
            // the width and uses height 8.
            if (Q < 2) xi = H.Z(12); else xi += 12; 
            if (Q < 2) minh = H.I(12); else minh = 8; 
            if (F==22) minh=10;
        }
        if (hasSub && arrow && !K) 
        	xi += 12;
        if (!O && firstcolumn) 
        {
            // First-column items are at least 100 wide, or 120 for F 3, 19 and 20.
            xi = Math.max(xi,100);
            if (F==3||F==19 || F==20) { xi = Math.max(xi,120); V+=2; }
        }
        z=xi;
        if (O && F==3) z=6;
        // First-column items are always 24 high before the Q adjustments below.
        if (firstcolumn) this.i=24; else this.i=minh;
        if (!O) 
        {
        	if (Q==2) this.i=this.i-6;
        	if (Q==3) this.i=this.i-4;
        	
        	if ((F==1||F==2||F==4||F==5||F==8||F==9||F==11||F==12||F==17||F==22) && Q==3) this.i+=4;
        	if ((F==6||F==18||F==23||F==25) && Q==3) this.i+=2;
        }
        return;
    }
    
    private void loadSettings() {
        animated = H.J();
        fadeEnabled = H.H();
        
        // With K false, animation is on whatever H.J() returned.
        if (!K) animated=true;
        
        ifx = H.B();
        ify = H.F();
        if (!K && F==14) {ifx=0; ify=0;}
        
        // Runs last because the tile id depends on F.
        loadBase(F);
        return;
    }

    /**
     * Draws the submenu arrow 16 pixels in from the right edge, centred on item height i. P, set
     * by getWindow for the first item of an open roll, turns the arrow to point down instead of
     * left. Mode 2 draws two chevrons, mode 1 a single thick one, and other modes a solid triangle
     * made of four lines.
     */
    protected final  void C(Graphics g, int x, int y, int w, int h) 
    {
        if (K && (F==9||F==17)) 
        {
        	x-=12;
        }
        x=x+w-16;
        
        int t = this.i/2-4;
        int mode = H.M();
        if (K&&H.Z()&&P) t+=2;
        // Draw the submenu arrow, its shape depends on the arrow mode
        for (int j=0; j<4; j++) 
        {
            if (mode==2) 
            {
                if (!P)
                {                    
                    // Offsets 0, 1, 4 and 5 give two chevrons, each two pixels thick, with a gap
                    // between them.
                    int k = j>1 ? j+2 : j;
                    g.drawLine(x+k-1,y+t+4, x+k+2,y+t+1); 
                    g.drawLine(x+k-1,y+t+4, x+k+2,y+t+7);                     
                }
                else 
                {
                    int k = j>1 ? j+2 : j;
                    g.drawLine(x+3,y+t+k+3, x+0,y+t+k);
                    g.drawLine(x+3,y+t+k+3, x+6,y+t+k);                    
                }
            }
            else if (mode==1) 
            {
                if (j<2) 
                {
                    if (!P)
                    {
                        g.drawLine(x+j+2,y+t+4, x+j+5,y+t+1); 
                        g.drawLine(x+j+2,y+t+4, x+j+5,y+t+7);                     
                    }
                    else 
                    {
                        g.drawLine(x+3,y+t+j+5, x+0,y+t+j+2);    
                        g.drawLine(x+3,y+t+j+5, x+6,y+t+j+2);                     
                    }
                }
            }
            else 
            {
            	if (P)
            	{
                    // Rows narrow from 7 pixels to 1 going down, forming a down-pointing triangle;
                    // the other branch narrows columns leftward.
                    g.drawLine(x+j-2,y+t+j+2, x-j+4, y+t+j+2); 
            	}
            	else
            	{
	                g.drawLine(x-j+2,y+t-j+7, x-j+2, y+t+j+1); 
            	}
            }            
        }    
    }
    
	protected final void D(String fx) {
		super.D(fx);
		// Keeps the name and style of Z and shrinks the size by one.
		smallfont = new ift(Z.getName(),Z.getStyle(),Z.getSize()-1);
	}

    /**
     * Two passes over the items: tiles first, then text and decorations. pos is the roll offset,
     * shift the vertical move for items below the range, first and rolled the rolled range, and
     * text the frame state. With animation, rolled items use state text+1, wrapping 2 to 0: text 0
     * gives state 1 and text 2 gives 0.
     */
    private void getWindow(int pos,int shift,int top,int count,int first,int rolled, Rectangle [] Rec, int [] A, String [] labels, boolean [] hasSub, byte [] itemstyle, int text, boolean keepring) 
    {        
        System.arraycopy(base, 0, temp, 0, E*G);        
        boolean animflag=animated;
                
        for (int j=0; j<count; j++) 
        {
            boolean wrap = j>=first && j<first+rolled;
                        
            layoutLabel(labels,hasSub,itemstyle,0,A,j,0);
            int tt=text;
            if (animflag) 
            {
                if (wrap) tt++;
                if (tt>2) tt=0;                
            }
            if (!O) {            
            	int x=Rec[j].x, y=Rec[j].y, w=Rec[j].width, h=Rec[j].height;
                if (animflag && j == first && pos > 0) 
                {
                    h=pos; 
                    // The first rolled item's cached tile is replaced by one only pos high, so the
                    // roll shows it growing; prepFrames rebuilds the cache at the next roll.
                    frames[tt].setElementAt(fetchItemSlot(x,y,w,h,tt),j);
                }
                else if (j == first) 
                {
                	tt=1;
                }

	            // While rolling, a later item's tile is pasted only once the offset passes its
	            // bottom (its top for F==10 when not animated), or if it lies past the range.
	            // Other rolled items show base.
	            if (j>first && pos!=0) 
	            {
	                if (!animflag && (pos+top>=y+h || (F==10&&pos+top>=y))) 
	                {
	                    temp = copyFrameTile(temp,x,y,w,h,j,tt);
	                }
	                else if (j>=first+rolled) {
	                	if (K) y+=shift;
	                    temp = copyFrameTile(temp,x,y,w,h,j,tt);
	                }
	            }
	            else
	            	temp = copyFrameTile(temp,x,y,w,h,j,tt);
            }
        }  
        
        // temp is read as E pixels per row and G rows.
        img = H.createImage(new MemoryImageSource(E,G,temp, 0, E));
        cg.drawImage(img,0,0,null);        
        
        int n=0;
        for (int j=0; j<count; j++) 
        {
        	int x,y,w,h;
        	x=Rec[j].x; y=Rec[j].y; 
        	w=Rec[j].width; h=Rec[j].height;
            boolean wrap = j>=first && j<first+rolled;
            
            int tt=text;
            if (animflag) 
            {
                if (wrap) tt++;
                if (tt>2) tt=0;      
            }
            else
            {            	
            	if (j==first) tt=1;
            }
            
            if (K) layoutLabel(labels,hasSub,itemstyle,tt,A,j,0);
            else {
            	// n is the width of the item at the top of the current column (y==0). It is passed
            	// as xi so items below size to it.
            	n = y==0 ? 0 : n;
            	layoutLabel(labels,hasSub,itemstyle,tt,A,j,n); 
            	if (y==0) n=w;
            }
            // With K set, items below the range move by shift, matching their tiles.
            if (K && j>=first+rolled && pos>0) y+=shift;
            
            // Text is drawn only for items up to first, items the offset has uncovered, and items
            // past the range.
            if (j<=first||pos+top>=y+h||j>=first+rolled) {                
                if (O) 
                {
                    if (!K || !wrap)
                    	I(cg,x,y,w,h);
                }
                else 
                {
                    Z(cg,x,y,w,h);
                    I(cg,x,y,w,h,tt,false);
                    // Only the first item of an opening roll gets the down-pointing arrow.
                    P = j==first&&pos>0;
                    if (hasSub[A[j]])C(cg,x,y,w,h);
                }
            }
        }
        return;
    }

    private void loadBase(int id)
    {
        int w=E, h=G;
        // Background tiles use ids 200 above F.
        id+=200;
        sx skin  = H.C();
        if (skin!=null) 
        {
            skin.setAttributes(H.T,J,S,A,K);
            if (K) 
            { 
                base = skin.getPixels(0,0,w,h, 0, id, false);
            }
            else 
            {
                // Example: F=7 without K gives id 7+200-100=107. Only a 24-row strip comes from
                // the skin; the rest is filled with the colour of H.T.
                if (F==7||F==24||F==25) id-=100;
                int[] Mn = skin.getPixels(0, 0, w, 24, 0, id, false);
                base = new int[E*G];
                // Fill with the background color below the top strip
                int dx = H.T.getRGB();
                for (int j=0; j<E*G; j++) base[j]=dx;
                System.arraycopy(Mn,0,base,0,E*24);
            }
        }
    }
    
    private int [] fetchItemSlot(int x, int y, int w, int h, int frame)
    {
        // Insets shrink the tile on every side; copyFrameTile applies the same insets when
        // pasting.
        x+=ifx; y+=ify;
        w=w-2*ifx; h=h-2*ify;
    	int id=F;
    	if (!K) 
        {
           	if (F==14) id+=100;
            // Frames other than 0 take a different tile for some F. Example: F=1 without K uses id
            // 301 there and 1 for frame 0.
            if (frame>0) 
            {    			
	            if (F==1) id+=300;
                if (F==2) id+=300;
                if (F==7) id+=400;
                if (F==8) id+=500;
	            if (F==21) id+=200;		            	
	            if (F==25||F==24) {id+=400;}
        	}
        }
       	else
       	{
       		if (F==25||F==24) {id+=400;}      		
       	}
       	int pixels[] = null;
        sx skin  = H.C();
        if (skin!=null) 
        {
            skin.setAttributes(H.T,J,S,A,K);
            pixels = skin.getPixels(x, y, w, h, frame, id, false);
        }
        // Null when H.C() returns no skin.
        return pixels;
    }   
    
    /**
     * Draws a separator when K is false. For Q>=2 it is a two-tone horizontal line at half height,
     * except for F 3, 8, 9, 16 and 19 and above. For Q<2 with H.I()==3 it is a two-tone vertical
     * line at the centre.
     */
    protected final  void I(Graphics g, int x, int y, int w, int h) {
        if (K) 
        {
            super.I(g,x,y,w,h);
            return;
        }
        boolean matrix = Q < 2;
        if (!matrix) {
			if (F == 20) System.out.println(x+","+y+","+w+","+h);
			if (F != 3 && F != 8 && F != 9 && F != 16 && F < 19) {
				if (F == 7 || F == 14 || F == 15) w -= 13;
				else {
					x += 8;
					w -= 30;
					if (F == 18)
						w += 4;
				}
				g.setColor(A[1]);
				g.drawLine(x, y + h / 2 - 1, x + w, y + h / 2 - 1);
				g.setColor(S[1]);

				g.drawLine(x, y + h / 2, x + w, y + h / 2);
			}
		} else {
			if (H.I() == 3) {
				// dh is the gap above and below the vertical line: 3 for F 2, 5 for F 12, else 7.
				int dh = F == 2 ? 3 : 7;
				if (F == 12 && matrix)
					dh = 5;
				
				g.setColor(A[0]);
				g.drawLine(x + w / 2 - 1, dh, x + w / 2 - 1, h - dh - 1);
				if (F == 12) g.setColor(S[0].brighter());
				else g.setColor(S[0]);
				g.drawLine(x + w / 2, dh, x + w / 2, h - dh - 1);
			} else
				super.I(g, x, y, w, h);
		}            
    }
   
    /**
     * Pastes one tile into dest row by row with stride E and returns dest itself. Any exception
     * ends the copy, leaving the rows done so far.
     */
    private int [] copyFrameTile( int [] dest, int x, int y, int w, int h, int index, int frame) 
    {    
        x=x+ifx; y=y+ify;
        w=w-2*ifx; h=h-2*ify;
                
        int [] pixels=null;
        try {
        if (fadeEnabled) 
        {
        	pixels = fadeWrapover(x,y,w,h,index,frame);
        }
        else pixels = (int [])frames[frame].elementAt(index);
        
        for (int j=0; j<h; j++) 
        {
            if (K) System.arraycopy(pixels,j*w,dest,(j+y)*E+x,w); 
            else {
                // Clip rows that run past the right edge
                if (x+w<=E)
                    System.arraycopy(pixels,j*w,dest,(j+y)*E+x,w);
                else 
                    System.arraycopy(pixels,j*w,dest,(j+y)*E+x,E-x);
            }
        }
        }
        catch (Exception e) {}        
        return dest;
    }
    
    /**
     * Reshapes a cached tile by putting background pixels from base back at the same canvas spot.
     * x and y already include the insets. fx 0 returns the cached array itself; other modes work
     * on a copy.
     */
    private int [] fadeWrapover(int x, int y, int w, int h, int index, int frame) 
    {
        int [] pix =null;
        int [] pixels=null;
        try {
        pixels = (int [])frames[frame].elementAt(index);
        }
        catch (Exception e) {return null;}
        
        int fx = H.K();
        // When H.K() is 0 the cached array comes back with no copy.
        if (fx==0) return pixels;

        pix=new int [w*h];
        for (int j=0; j<h; j++) 
        {
            System.arraycopy(pixels,j*w,pix,j*w,w);
            for (int k=0; k<w; k++) 
            {
                try {
                    // Pixels outside the tile shape show the background
                    boolean er = false;
                   
                    // Mode 1 shows frame 0 as background only.
                    if (fx==1&&frame==0) er=true;
	                if (fx==5) {
	                	if (j==0&&y==0) er=true;
		             	if (k==0&&x==0) er=true;
	                	if (frame==0&&(j>0&&k>0&&j<h-1&&k<w-1)) er=true;
	                } 
	                else if (fx==2) 
	                {
	                     // Mode 2 rounds corners. Example: w=10 resets pixels 0, 1, 8 and 9 of the
	                     // first and last rows, and 0 and 9 of the second and second-last.
	                     if ((j==0||j==h-1)&&(k<2||k>w-3)) er=true;
	                     else if ((j==1||j==h-2)&&(k<1||k>w-2)) er=true;
	                } 
	                else if (fx==3) {
	                     // Mode 3 uses a larger corner of 4, 2, 1 and 1 pixels over four rows.
	                     if ((j==0||j==h-1)&&(k<4||k>w-5)) er=true;
	                     else if ((j==1||j==h-2)&&(k<2||k>w-3)) er=true;
	                     else if ((j==2||j==h-3)&&(k<1||k>w-2)) er=true;
	                     else if ((j==3||j==h-4)&&(k<1||k>w-2)) er=true;
	                }
	                else if (fx==4) {
	                     if ((j==0||j==h-1)&&(k==0||k==w-1)) er=true;
	                }
                    if (er) pix[j*w+k]=base[(j+y)*E+(k+x)];
                }
                catch (Exception e) {}
            }
        }        
        return pix;
    }

    /**
     * Rebuilds three vectors of W tiles each; entry j matches Rec[j].
     */
    private void prepFrames(int W, Rectangle[] Rec) {
        for (int t=0; t<3; t++) 
        {            
            if (frames[t]!=null) frames[t].removeAllElements();
            frames[t] = new Vector();
            for (int j=0; j<W; j++) 
            {
            	int x=Rec[j].x, y=Rec[j].y, w=Rec[j].width, h=Rec[j].height;
                int [] pixels = fetchItemSlot(x,y,w,h,t);
                frames[t].addElement(pixels);
            }
        }
    }

    /**
     * Lays out rectangles. With K set, items stack in one column. Otherwise the next item's style
     * decides: higher, or equal and above 0, stacks below; anything else starts a new column at
     * x+z, y=0. Example: styles 0,1,1,0 put items 0 to 2 in one column and item 3 in a new column.
     */
    protected final Rectangle[] I(int W, int [] A, String [] labels, boolean [] hasSub, byte [] itemstyle) 
    {
        Rectangle [] Rec = new Rectangle[W];
        int x=0, y=0;        
        int n=0;
        
        if (K) 
        {
        	if (F==3) y-=3;
            for (int j=0; j<W; j++) { 
                // The layout methods write i and z, so both are cleared for each item.
                i=z=0;
                layoutLabel(labels,hasSub,itemstyle,0,A,j,0);
                Rec[j] = new Rectangle(x,y,z,i);
                y+=i;
            }
        }
        else 
        {
            for (int j=0; j<W; j++) { 
                i=z=0;
                byte st = itemstyle[A[j]];
                if (st==0) n=0;
                layoutLabel(labels,hasSub,itemstyle,0,A,j,n); 
                // Style-0 items reset n to 0 and then set it to their width, so the style-1 items
                // below get that width as xi.
                if (st==0) n=z;
                Rec[j] = new Rectangle(x,y,z, i);

                // Stack items below each other or start a new column
                byte stnx;
                if (j<W-1) stnx = itemstyle[A[j+1]]; else stnx=-1;
                if (stnx>st) y+=i;
                else if (stnx==st&&st>0) y+=i;
                else
                	{x+=z; y=0;}
            }
        }        
        return Rec;
    }

    /**
     * Rolls the items prev to prev+y0-1 open (roll true, offset t1 up to end) or closed (end back
     * down to t1). end spans from top to the bottom of the last rolled item, so y0 must be at
     * least 1. Duration is 500 ms, 300 for F 14 and 250 whenever K is false. When H.X is set, only
     * the final frame is drawn.
     */
    protected final synchronized void I (Graphics g, String [] labels, boolean [] hasSub, byte [] itemstyle, 
        int W, int NA[], Rectangle[]Rec, int t0, int y, boolean roll) 
    {
        prepFrames(W,Rec);
        this.prev = t0;
        this.y0 = y;
        top = Rec[prev].y;
        int end=Rec[prev+y0-1].y+Rec[prev+y0-1].height-top;
        int t1 = Rec[prev].height;
        
        if (H.Z() || !K) {
        	t1+=4;
        }
        elapsed=0;
        start=System.currentTimeMillis();
        // Duration of the roll in milliseconds
        int tm=500;
        if (F==14) tm=300;
        if (!K) tm=250;

        if (!b && !H.X)
        {
        try {
            for (int dy=t1; dy<=end; dy++) 
            {
                // Closing runs the same loop with the offset reversed: t=end-dy+t1.
                t=roll ? dy : end-dy+t1;
                ty0=t-end;
                getWindow(t,ty0,top,W,prev,y0,Rec, NA, labels, hasSub, itemstyle, 0,roll);
                g.drawImage(canvas,0,0,null);
                if (dy!=end && y0>3) {
                    // Skip ahead so the roll keeps to its duration
                    elapsed=System.currentTimeMillis()-start;
                    // Example: t1=24, end=124, elapsed 125 ms, tm 250 jumps dy to 74. Skipping is
                    // done only when more than 3 items roll.
                    dy = t1+(int)((end-t1)*elapsed/tm);
                    if (dy > end) { break; }
                }
            }
        }
        catch (Exception e) {}
        }
        else if (b && !H.X)
        {
        try { 
            int n=0;
            // This path draws each step into its own image and sleeps so that step n lands about
            // 10n ms after start.
            Image [] shots = new Image[end+1];
            for (int dy=t1; dy<=end; dy++) 
            {                
                try
                {
                    shots[n] = H.createImage(E,G);
                    cg = shots[n].getGraphics();                                    
                                    
                    t=roll ? dy : end-dy+t1;
                    ty0=t-end;
                    getWindow(t,ty0,top,W,prev,y0,Rec, NA, labels, hasSub, itemstyle, 0,roll);
                    g.drawImage(shots[n],0,0,null);                    
                   	n++;
                   	elapsed=(System.currentTimeMillis()-start);
                    // Keep about 10 ms per frame
                    int x = (int)(10*n-elapsed);
                   	if (x>4) try { Thread.sleep(x); } catch (Exception e) {};                   	

                   	if (dy!=end && y0>3) {                        
                        elapsed=System.currentTimeMillis()-start;
                        dy = t1+(int)((end-t1)*elapsed/tm);
                        if (dy > end) { break; }
                    }
                }
                catch (Exception e) {}
            }
        } 
        catch (Exception e) {
        }
        // Points cg back at canvas for later getWindow calls.
        cg = canvas.getGraphics();
        }
        try
        {
        if (roll)
        	getWindow(end,0,top,W,prev,y0,Rec, NA, labels, hasSub, itemstyle, 0,roll);
        else
        	getWindow(t1,t1-end,top,W,prev,y0,Rec, NA, labels, hasSub, itemstyle, 0,roll);
        g.drawImage(canvas,0,0,null);         
        }
        catch (Exception e) {}
        // After closing, y0 and t reset to 0 so later still renders show nothing rolled; after
        // opening the offset stays at end.
        if (!roll)
        {
        	y0=0;
        	t=0;
        }
        else { t=end; ty0=0; }
        img.flush();
        System.gc();       
    }

	public hhsf(hhm H, int h2, int w)  
	{
		super(H,h2,w);
        frames = new Vector[3];
        top=0; t=0; ty0=0; prev=-1; y0=0;
        this.b=false;        
        try { 
        	// b is true when the first digit is above 1 or the third character is a digit above 1.
        	// Example: "1.4.2" gives 1 and 4, so true; "1.1.8" gives false. Parse failures leave b
        	// false.
        	String version = System.getProperty("java.version");
        	int major = Integer.parseInt(version.substring(0,1));
        	int minor = Integer.parseInt(version.substring(2,3));
        	b = major>1||minor>1;
        }        catch (Exception e) { }        
	}
	
	/**
	 * Draws X text lines spaced offset apart and centred in item height i, in colour B[tt]. D 1
	 * right-aligns and D 0 centres within width W from V; other values leave them left-aligned at
	 * V. State tt>0 with underline adds an underline.
	 */
	protected final  void I(Graphics g, int x, int y, int w, int h,int tt, boolean underline) {
		
		int offset = L;
		if (!K) offset-=2;
		int yi = (this.i-X*offset)/2+C.getAscent();

		g.setColor(B[tt]);
		g.setFont(Z);
		if (!K&&Q>1) g.setFont(smallfont);
		if (W > 0)
			for (int j = 0; j < X; j++) {
				
				int dx = x+V, dw = C.getWidth(Y[j]);
				if (D == 1)
					dx = x+ V + W - dw;
				
				if (D == 0)
					dx = x+ V + (W - dw) / 2;
				
				// y0 here is a local baseline that hides the roll field of the same name.
				int y0 = y+yi + j * (offset);
				if (K&&H.Z()) 
				{
					if (Q==1) y0+=2;
					if (Q==3) y0-=2;
				}
				if (!K) 
				{
					if (Q==3) y0-=3;
					if (Q==2) y0-=2;
					if (F==1||F==2||F==4||F==5||F==8||F==9||F==11||F==12||F==17||F==22) {
						if (Q==3) y0-=3;
					}
					if (F==6||F==18||F==23||F==25) {
					if (Q==3) y0-=1;
					}
				}
				g.drawString(Y[j], dx, y0);
				if (tt > 0 && underline)
					g.drawLine(dx, y0+2, dx + dw, y0+2);
			}
		return;
	}
}
