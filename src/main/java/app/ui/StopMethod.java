/*
 * Lists the stop options, each carrying a title and a hint string resource plus two flags.
 */
package app.ui;

import fun.garvevia.app.R;

public enum StopMethod {
    
    /**
     * Only СТОП sets neither flag. УВЕДОМЛЕНИЕ and КНОПКА share one hint and set both flags.
     */
    СТОП(R.string.stc_ostanovit_video, R.string.stc_ekran_pogasnet_sam_v_svoy_obychnyy_srok, false, false),  
    
    ЭКРАН(R.string.stc_ostanovit_i_pogasit_ekran, R.string.stc_ekran_stanet_chernym_telefon, true, false),   
    
    УВЕДОМЛЕНИЕ(R.string.stc_sprosit_uvedomleniem, R.string.stc_ne_nazhali_smotryu_dalshe_stop_chernyy, true, true),  
    
    КНОПКА(R.string.stc_sprosit_knopkoy_na_ekrane, R.string.stc_ne_nazhali_smotryu_dalshe_stop_chernyy, true, true);   

    public final int hintRes;

    public final int titleRes;

    public final boolean requiresOverlay;

    public final boolean requiresTap;   
    
    /**
     * Arguments come as title then hint, which is the reverse of the field declaration order.
     */
    private StopMethod(int titleRes, int hintRes, boolean requiresOverlay, boolean requiresTap) {
        this.titleRes = titleRes;
        this.hintRes = hintRes;
        this.requiresOverlay = requiresOverlay;
        this.requiresTap = requiresTap;
    }
}
