package com.bralevik.vocabhero;

public  final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int animation = 0x7f01000c;
    public static int layout_animation = 0x7f01001e;
  }

  public static final class color {
    private color() {}

    public static int background_dark = 0x7f05001d;
    public static int background_light = 0x7f050020;
    public static int black = 0x7f050023;
    public static int bottom_select = 0x7f050024;
    public static int button_dark = 0x7f05002b;
    public static int button_light = 0x7f05002c;
    public static int card1_dark = 0x7f050031;
    public static int card1_light = 0x7f050032;
    public static int card2_dark = 0x7f050033;
    public static int card2_light = 0x7f050034;
    public static int confirmation = 0x7f050044;
    public static int dark_blue = 0x7f050045;
    public static int deshi_green = 0x7f050046;
    public static int primary_color = 0x7f050307;
    public static int red = 0x7f050310;
    public static int secondary_color = 0x7f050313;
    public static int shape_bg = 0x7f050318;
    public static int spinner_dark = 0x7f050319;
    public static int spinner_light = 0x7f05031a;
    public static int text_color = 0x7f050321;
    public static int text_dark = 0x7f050322;
    public static int text_light = 0x7f050323;
    public static int top_bar_dark = 0x7f050326;
    public static int top_bar_light = 0x7f050327;
    public static int top_bar_text_dark = 0x7f050328;
    public static int top_bar_text_light = 0x7f050329;
    public static int white = 0x7f05032a;
    public static int wordcount_dark = 0x7f05032b;
    public static int wordcount_light = 0x7f05032c;
  }

  public static final class dimen {
    private dimen() {}

    public static int fab_margin = 0x7f060090;
  }

  public static final class drawable {
    private drawable() {}

    public static int add_bg = 0x7f070078;
    public static int arrow_left = 0x7f070079;
    public static int arrow_right = 0x7f07007a;
    public static int bcs_card_view = 0x7f07007d;
    public static int bkash = 0x7f07007e;
    public static int blue_card_view = 0x7f07007f;
    public static int book = 0x7f070080;
    public static int bottom_nav_background = 0x7f070081;
    public static int bottom_sheet_background = 0x7f070082;
    public static int bubble1 = 0x7f07008b;
    public static int bubble2 = 0x7f07008c;
    public static int card_view = 0x7f07008d;
    public static int card_view_eng = 0x7f07008e;
    public static int card_view_medical = 0x7f07008f;
    public static int card_view_varsity = 0x7f070090;
    public static int cart = 0x7f070091;
    public static int cellfin = 0x7f070092;
    public static int chat = 0x7f070093;
    public static int circle = 0x7f070094;
    public static int clock = 0x7f070095;
    public static int close = 0x7f070096;
    public static int copy = 0x7f0700aa;
    public static int correct = 0x7f0700ab;
    public static int correct_answer_bg = 0x7f0700ac;
    public static int course_package = 0x7f0700ad;
    public static int cross = 0x7f0700ae;
    public static int custom_exam = 0x7f0700af;
    public static int digital_lock = 0x7f0700b5;
    public static int done = 0x7f0700b6;
    public static int donee = 0x7f0700b7;
    public static int edit_bg = 0x7f0700b8;
    public static int eng_circle = 0x7f0700b9;
    public static int fade_rocket_logo = 0x7f0700ba;
    public static int fade_trophy = 0x7f0700bb;
    public static int fill_blank = 0x7f0700bc;
    public static int filter = 0x7f0700bd;
    public static int flash_card = 0x7f0700be;
    public static int flash_card_back = 0x7f0700bf;
    public static int flash_card_bg = 0x7f0700c0;
    public static int green_card_view = 0x7f0700c3;
    public static int guide = 0x7f0700c4;
    public static int guide_card_view = 0x7f0700c5;
    public static int home = 0x7f0700c6;
    public static int home_icon = 0x7f0700c7;
    public static int ic_launcher_background = 0x7f0700d2;
    public static int ic_launcher_foreground = 0x7f0700d3;
    public static int lock = 0x7f0700dd;
    public static int mahtab_congratulate = 0x7f0700e9;
    public static int mahtab_guide = 0x7f0700ea;
    public static int mahtab_pleased = 0x7f0700eb;
    public static int medical_circle = 0x7f0700f6;
    public static int messenger = 0x7f0700f7;
    public static int mic = 0x7f0700f8;
    public static int more = 0x7f0700f9;
    public static int nagad = 0x7f07011f;
    public static int off_circle = 0x7f07012e;
    public static int on_circle = 0x7f07012f;
    public static int option_card_view = 0x7f070130;
    public static int option_circle = 0x7f070131;
    public static int option_circle_correct = 0x7f070132;
    public static int option_circle_select = 0x7f070133;
    public static int option_circle_wrong = 0x7f070134;
    public static int option_one = 0x7f070135;
    public static int orange_card_view = 0x7f070136;
    public static int order_done = 0x7f070137;
    public static int orders = 0x7f070138;
    public static int pending = 0x7f070139;
    public static int profile_icon = 0x7f07013a;
    public static int puzzle = 0x7f07013b;
    public static int qb_circle = 0x7f07013c;
    public static int qb_icon = 0x7f07013d;
    public static int radio_select = 0x7f07013e;
    public static int radio_selected = 0x7f07013f;
    public static int red_card_view = 0x7f070140;
    public static int revision_img = 0x7f070141;
    public static int right_arrow = 0x7f070142;
    public static int rocket = 0x7f070143;
    public static int rocket_icon = 0x7f070144;
    public static int rocket_logo = 0x7f070145;
    public static int round_bg = 0x7f070146;
    public static int round_bg2 = 0x7f070147;
    public static int round_bk2 = 0x7f070148;
    public static int round_corner = 0x7f070149;
    public static int round_corner1 = 0x7f07014a;
    public static int round_view = 0x7f07014b;
    public static int sound = 0x7f07014c;
    public static int splash_screen = 0x7f07014d;
    public static int story_banner = 0x7f07014e;
    public static int tab_selected = 0x7f07014f;
    public static int tab_text_color = 0x7f070150;
    public static int test_card = 0x7f070151;
    public static int timeglass = 0x7f070153;
    public static int top_bar_design = 0x7f070156;
    public static int trophy = 0x7f070157;
    public static int up_arrow = 0x7f070158;
    public static int varsity_circle = 0x7f070159;
    public static int whatsapp = 0x7f07015a;
    public static int whatsapp_icon = 0x7f07015b;
    public static int word_circle = 0x7f07015c;
    public static int word_icon = 0x7f07015d;
    public static int wordmeaning_view = 0x7f07015e;
    public static int wrong = 0x7f07015f;
    public static int wrong_answer_bg = 0x7f070160;
  }

  public static final class font {
    private font() {}

    public static int bangla_bold = 0x7f080000;
    public static int notosansbengali_regular = 0x7f080001;
    public static int notosansbengali_semibold = 0x7f080002;
  }

  public static final class id {
    private id() {}

    public static int FirstFragment = 0x7f090005;
    public static int SecondFragment = 0x7f09000d;
    public static int action_FirstFragment_to_SecondFragment = 0x7f090036;
    public static int action_SecondFragment_to_FirstFragment = 0x7f090037;
    public static int animationView = 0x7f090056;
    public static int applyBtn = 0x7f090059;
    public static int backBtn = 0x7f090063;
    public static int backLay = 0x7f090064;
    public static int backMic = 0x7f090065;
    public static int backText = 0x7f090066;
    public static int bannerView = 0x7f090067;
    public static int bcsNoBtn = 0x7f09006a;
    public static int bottomLay = 0x7f090071;
    public static int button = 0x7f090077;
    public static int buyInstruction = 0x7f090079;
    public static int buyPackage = 0x7f09007a;
    public static int cancelBtn = 0x7f09007d;
    public static int card = 0x7f09007f;
    public static int cardNumber = 0x7f090080;
    public static int categoryList = 0x7f090082;
    public static int chat = 0x7f09008b;
    public static int chatLay = 0x7f09008c;
    public static int chatText = 0x7f09008d;
    public static int closeBtn = 0x7f090096;
    public static int contract = 0x7f0900a1;
    public static int copyView = 0x7f0900a3;
    public static int course_package = 0x7f0900a6;
    public static int course_packageLay = 0x7f0900a7;
    public static int course_packageText = 0x7f0900a8;
    public static int customExamBtn = 0x7f0900ac;
    public static int deleteAccount = 0x7f0900b5;
    public static int durationBtn = 0x7f0900cf;
    public static int edComment = 0x7f0900d4;
    public static int edCoupon = 0x7f0900d5;
    public static int edName = 0x7f0900d6;
    public static int edNumber = 0x7f0900d7;
    public static int edPassword = 0x7f0900d8;
    public static int edPhone = 0x7f0900d9;
    public static int edSCode = 0x7f0900da;
    public static int edScode = 0x7f0900db;
    public static int englishMeaning = 0x7f0900e4;
    public static int examBtn = 0x7f0900e8;
    public static int filterBtn = 0x7f0900f1;
    public static int flashLayout = 0x7f0900f8;
    public static int forgetPassword = 0x7f0900fc;
    public static int frameLayout = 0x7f0900fe;
    public static int frontLay = 0x7f0900ff;
    public static int frontMic = 0x7f090100;
    public static int frontText = 0x7f090101;
    public static int heading = 0x7f09010e;
    public static int home = 0x7f090111;
    public static int homeLay = 0x7f090113;
    public static int homeText = 0x7f090114;
    public static int icon = 0x7f090118;
    public static int icon1 = 0x7f090119;
    public static int icon2 = 0x7f09011a;
    public static int icon3 = 0x7f09011b;
    public static int icon4 = 0x7f09011c;
    public static int imageView = 0x7f090123;
    public static int indicator = 0x7f090127;
    public static int item = 0x7f09012c;
    public static int lay = 0x7f090131;
    public static int left = 0x7f090133;
    public static int liveChatLay = 0x7f09013d;
    public static int lockLay = 0x7f09013f;
    public static int loginBtn = 0x7f090140;
    public static int loginLayout = 0x7f090141;
    public static int logo = 0x7f090142;
    public static int logoutBtn = 0x7f090143;
    public static int main = 0x7f090147;
    public static int meaningBtn = 0x7f090161;
    public static int messenger = 0x7f090163;
    public static int moreImageBtn = 0x7f09016c;
    public static int nav_graph = 0x7f090187;
    public static int nextBtn = 0x7f090193;
    public static int okayBtn = 0x7f09019d;
    public static int performance = 0x7f0901bc;
    public static int performanceLay = 0x7f0901bd;
    public static int performanceText = 0x7f0901be;
    public static int profile = 0x7f0901c3;
    public static int profileLay = 0x7f0901c4;
    public static int profileText = 0x7f0901c5;
    public static int progressLayout = 0x7f0901c6;
    public static int qbLay = 0x7f0901c9;
    public static int radioA = 0x7f0901cc;
    public static int radioB = 0x7f0901cd;
    public static int radioC = 0x7f0901ce;
    public static int radioD = 0x7f0901cf;
    public static int radioGroup = 0x7f0901d0;
    public static int rdGroup = 0x7f0901d2;
    public static int rdOne = 0x7f0901d3;
    public static int rdOptionA = 0x7f0901d4;
    public static int rdOptionB = 0x7f0901d5;
    public static int rdOptionC = 0x7f0901d6;
    public static int rdOptionD = 0x7f0901d7;
    public static int rdThree = 0x7f0901d8;
    public static int rdTwo = 0x7f0901d9;
    public static int recyclerView = 0x7f0901db;
    public static int reportBtn = 0x7f0901dc;
    public static int revisionLay = 0x7f0901e1;
    public static int right = 0x7f0901e2;
    public static int searchView = 0x7f0901f4;
    public static int seeResultBtn = 0x7f0901ff;
    public static int selectQuestionAmountBtn = 0x7f090200;
    public static int selectSubjectBtn = 0x7f090201;
    public static int sentenceLay = 0x7f090205;
    public static int sentenceMark = 0x7f090206;
    public static int sentenceProgress = 0x7f090207;
    public static int signUpBtn = 0x7f09020e;
    public static int soundView = 0x7f09021a;
    public static int speechCard = 0x7f09021e;
    public static int spinner = 0x7f09021f;
    public static int storyLay = 0x7f090231;
    public static int subTitle = 0x7f090233;
    public static int submitBtn = 0x7f090235;
    public static int tabLayout = 0x7f090238;
    public static int textStory = 0x7f09024d;
    public static int textView = 0x7f09024f;
    public static int timeImageView = 0x7f09025a;
    public static int timeLay = 0x7f09025b;
    public static int title = 0x7f09025c;
    public static int topBtn = 0x7f090261;
    public static int trophy = 0x7f090270;
    public static int tvA = 0x7f090271;
    public static int tvAnswer = 0x7f090272;
    public static int tvB = 0x7f090273;
    public static int tvBcsNo = 0x7f090274;
    public static int tvC = 0x7f090275;
    public static int tvCorrect = 0x7f090276;
    public static int tvCount = 0x7f090277;
    public static int tvD = 0x7f090278;
    public static int tvDes = 0x7f090279;
    public static int tvDescription = 0x7f09027a;
    public static int tvDesign = 0x7f09027b;
    public static int tvDuration = 0x7f09027c;
    public static int tvEdit = 0x7f09027d;
    public static int tvEnglishMeaning = 0x7f09027e;
    public static int tvHide = 0x7f09027f;
    public static int tvItem = 0x7f090280;
    public static int tvMeaning = 0x7f090281;
    public static int tvMessage = 0x7f090282;
    public static int tvName = 0x7f090283;
    public static int tvNumber = 0x7f090284;
    public static int tvOptionA = 0x7f090285;
    public static int tvOptionB = 0x7f090286;
    public static int tvOptionC = 0x7f090287;
    public static int tvOptionD = 0x7f090288;
    public static int tvPackage = 0x7f090289;
    public static int tvPhone = 0x7f09028a;
    public static int tvPrivacy = 0x7f09028b;
    public static int tvQuestion = 0x7f09028c;
    public static int tvQuestionAmount = 0x7f09028d;
    public static int tvSelectedSubject = 0x7f09028e;
    public static int tvSentenceOne = 0x7f09028f;
    public static int tvSentencePer = 0x7f090290;
    public static int tvSentenceTwo = 0x7f090291;
    public static int tvSkipped = 0x7f090292;
    public static int tvStatus = 0x7f090293;
    public static int tvSwitch = 0x7f090294;
    public static int tvTime = 0x7f090295;
    public static int tvTimer = 0x7f090296;
    public static int tvTitle = 0x7f090297;
    public static int tvToast = 0x7f090298;
    public static int tvTotal = 0x7f090299;
    public static int tvWord = 0x7f09029a;
    public static int tvWordCount = 0x7f09029b;
    public static int tvWordPer = 0x7f09029c;
    public static int tvWrong = 0x7f09029d;
    public static int tvprice = 0x7f09029e;
    public static int updateBtn = 0x7f0902a3;
    public static int videoBtn = 0x7f0902a7;
    public static int view = 0x7f0902a8;
    public static int whatsapp = 0x7f0902b3;
    public static int wordLay = 0x7f0902b8;
    public static int wordMark = 0x7f0902b9;
    public static int wordProgress = 0x7f0902ba;
    public static int youtubePlayerView = 0x7f0902c0;
  }

  public static final class layout {
    private layout() {}

    public static int activity_edit_profile = 0x7f0c001c;
    public static int activity_evaluation_screen = 0x7f0c001d;
    public static int activity_exam = 0x7f0c001e;
    public static int activity_flash_card = 0x7f0c001f;
    public static int activity_forget_password = 0x7f0c0020;
    public static int activity_home_screen = 0x7f0c0021;
    public static int activity_login_screen = 0x7f0c0022;
    public static int activity_payment_details = 0x7f0c0023;
    public static int activity_performance_view = 0x7f0c0024;
    public static int activity_revision_word_list = 0x7f0c0025;
    public static int activity_sentence_quiz = 0x7f0c0026;
    public static int activity_sign_up_screen = 0x7f0c0027;
    public static int activity_splash_screen = 0x7f0c0028;
    public static int activity_story_mode = 0x7f0c0029;
    public static int activity_university_list = 0x7f0c002a;
    public static int activity_vocabulary_list = 0x7f0c002b;
    public static int activity_word_meaning_test = 0x7f0c002c;
    public static int activity_word_pack = 0x7f0c002d;
    public static int bottomsheet_report_layout = 0x7f0c002e;
    public static int custom_exam_layout = 0x7f0c0030;
    public static int custom_toast = 0x7f0c0031;
    public static int exam_end_dialog = 0x7f0c0041;
    public static int exam_item = 0x7f0c0042;
    public static int filter_exam_layout = 0x7f0c0043;
    public static int fragment_account = 0x7f0c0044;
    public static int fragment_home = 0x7f0c0045;
    public static int fragment_package = 0x7f0c0046;
    public static int fragment_performance = 0x7f0c0047;
    public static int fragment_word_list = 0x7f0c0048;
    public static int gameover_dialog = 0x7f0c0049;
    public static int guide_layout = 0x7f0c004a;
    public static int item = 0x7f0c004d;
    public static int order_list_item = 0x7f0c0087;
    public static int package_item = 0x7f0c0088;
    public static int payment_success_layout = 0x7f0c0089;
    public static int revision_item = 0x7f0c008a;
    public static int revision_list_item = 0x7f0c008b;
    public static int university_item = 0x7f0c0090;
    public static int video_dialog = 0x7f0c0091;
    public static int word_details_layout = 0x7f0c0092;
    public static int word_list_item = 0x7f0c0093;
    public static int word_pack_item = 0x7f0c0094;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_foreground = 0x7f0e0001;
    public static int ic_launcher_round = 0x7f0e0002;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_graph = 0x7f0f0000;
  }

  public static final class raw {
    private raw() {}

    public static int loading = 0x7f110002;
    public static int tik_tik = 0x7f110003;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f12001c;
    public static int description_one = 0x7f120041;
    public static int description_three = 0x7f120042;
    public static int description_two = 0x7f120043;
    public static int first_fragment_label = 0x7f12004b;
    public static int gcm_defaultSenderId = 0x7f12004c;
    public static int google_api_key = 0x7f12004d;
    public static int google_app_id = 0x7f12004e;
    public static int google_crash_reporting_api_key = 0x7f12004f;
    public static int google_storage_bucket = 0x7f120050;
    public static int heading_one = 0x7f120051;
    public static int heading_three = 0x7f120052;
    public static int heading_two = 0x7f120053;
    public static int hello_blank_fragment = 0x7f120054;
    public static int lorem_ipsum = 0x7f120058;
    public static int next = 0x7f1200bf;
    public static int previous = 0x7f1200c5;
    public static int project_id = 0x7f1200c6;
    public static int second_fragment_label = 0x7f1200cb;
  }

  public static final class style {
    private style() {}

    public static int BACKGROUND = 0x7f13000b;
    public static int Base_Theme_LaundryApp = 0x7f13005a;
    public static int SPINNER = 0x7f130157;
    public static int TOPBAR = 0x7f130196;
    public static int TOPBARTEXT = 0x7f130197;
    public static int Theme_LaundryApp = 0x7f13022c;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f150000;
    public static int data_extraction_rules = 0x7f150001;
  }

}
