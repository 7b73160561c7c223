package com.brivito.dsbframework;

public final class R {
  public static final class color {
    public static final int black=0x7f060006;
    public static final int blue=0x7f060002;
    public static final int contents_text=0x7f060008;
    public static final int encode_view=0x7f060009;
    public static final int green=0x7f060001;
    public static final int light_gray=0x7f060007;
    public static final int light_orange=0x7f060004;
    public static final int orange=0x7f060003;
    public static final int possible_result_points=0x7f06000a;
    public static final int red=0x7f060000;
    public static final int result_minor_text=0x7f06000b;
    public static final int result_points=0x7f06000c;
    public static final int result_text=0x7f06000d;
    public static final int result_view=0x7f06000e;
    public static final int status_text=0x7f06000f;
    public static final int transparent=0x7f060010;
    public static final int viewfinder_laser=0x7f060011;
    public static final int viewfinder_mask=0x7f060012;
    public static final int white=0x7f060005;
  }
  public static final class dimen {
    public static final int fill_parent=0x7f070000;
    public static final int match_parent=0x7f070001;
    public static final int wrap_content=0x7f070002;
  }
  public static final class drawable {
    public static final int barcode_scanner=0x7f02007b;
    public static final int button_menu_selector=0x7f020098;
    public static final int cancel_icon=0x7f02009d;
    public static final int check_icon=0x7f0200a0;
    public static final int erase_icon=0x7f0200c7;
    public static final int ic_action_search=0x7f0200d0;
    public static final int ic_launcher=0x7f0200d1;
    public static final int next=0x7f02010a;
  }
  public static final class id {
    public static final int auto_focus=0x7f080007;
    public static final int benchmark_done=0x7f080008;
    public static final int decode=0x7f080000;
    public static final int decode_failed=0x7f080001;
    public static final int decode_succeeded=0x7f080002;
    public static final int imgAccept=0x7f0800ae;
    public static final int imgCancel=0x7f0800b0;
    public static final int imgErase=0x7f0800af;
    public static final int imgPreview=0x7f0800b1;
    public static final int launch_product_query=0x7f080003;
    public static final int linLayButtons=0x7f0800ad;
    public static final int nextel_list_menu_button_descripcion=0x7f0800ab;
    public static final int nextel_list_menu_button_icono=0x7f0800a9;
    public static final int nextel_list_menu_button_titulo=0x7f0800aa;
    public static final int preview_view=0x7f0800a6;
    public static final int quit=0x7f080004;
    public static final int restart_preview=0x7f080005;
    public static final int return_scan_result=0x7f080006;
    public static final int save=0x7f080009;
    public static final int save_failed=0x7f08000b;
    public static final int save_succeeded=0x7f08000a;
    public static final int signature_view=0x7f0800ac;
    public static final int status_view=0x7f0800a8;
    public static final int viewfinder_view=0x7f0800a7;
  }
  public static final class layout {
    public static final int dsb_capture_layout=0x7f03002c;
    public static final int dsb_list_menu_button_view=0x7f03002d;
    public static final int dsb_signature_layout=0x7f03002e;
    public static final int dsb_signature_preview_layout=0x7f03002f;
  }
  public static final class raw {
    public static final int beep=0x7f050000;
  }
  public static final class string {
    public static final int act_btncancelar=0x7f090015;
    public static final int act_btnconfiguracion=0x7f090014;
    public static final int app_author=0x7f090000;
    public static final int button_done=0x7f09000b;
    public static final int button_ok=0x7f09000c;
    public static final int camera_foto=0x7f090005;
    public static final int camera_next_photo=0x7f090006;
    public static final int camera_repeat_photo=0x7f090007;
    public static final int dlg_titinformacion=0x7f090012;
    public static final int empty=0x7f090011;
    public static final int loading_str=0x7f090008;
    public static final int login_lbl_password=0x7f090003;
    public static final int login_lbl_usuario=0x7f090002;
    public static final int msg_camera_framework_bug=0x7f09000d;
    public static final int msg_default_status=0x7f09000e;
    public static final int msg_gpsdeshabilitado=0x7f090013;
    public static final int msg_intent_failed=0x7f09000f;
    public static final int no_results=0x7f090009;
    public static final int os_string_seguir=0x7f090004;
    public static final int result_text=0x7f090010;
    public static final int scanner_prompt_message=0x7f09000a;
    public static final int string_empty=0x7f090001;
  }
  public static final class style {
    public static final int Campo=0x7f0a0001;
    public static final int Descripcion=0x7f0a0002;
    public static final int Label=0x7f0a0000;
  }
}
