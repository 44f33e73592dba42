package com.example.actionpulltorefrensh;

public final class R {
    
    public static final class styleable {
        //属性数组
        public static final int[] PullToRefreshHeader = new int[]{
                com.example.actionpulltorefrensh.R.attr.ptrHeaderBackground,
                com.example.actionpulltorefrensh.R.attr.ptrHeaderHeight,
                com.example.actionpulltorefrensh.R.attr.ptrHeaderTitleTextAppearance,
                com.example.actionpulltorefrensh.R.attr.ptrProgressBarColor,
                com.example.actionpulltorefrensh.R.attr.ptrProgressBarStyle,
                com.example.actionpulltorefrensh.R.attr.ptrProgressBarHeight,
                com.example.actionpulltorefrensh.R.attr.ptrPullText,
                com.example.actionpulltorefrensh.R.attr.ptrRefreshingText,
                com.example.actionpulltorefrensh.R.attr.ptrReleaseText,
                com.example.actionpulltorefrensh.R.attr.ptrSmoothProgressBarStyle
        };
        //使用常量声明每个可用属性在属性数组中的索引
        public static final int PullToRefreshHeader_ptrHeaderBackground = 0;
        public static final int PullToRefreshHeader_ptrHeaderHeight = 1;
        public static final int PullToRefreshHeader_ptrHeaderTitleTextAppearance = 2;
        public static final int PullToRefreshHeader_ptrProgressBarColor = 3;
        public static final int PullToRefreshHeader_ptrProgressBarHeight = 5;
        public static final int PullToRefreshHeader_ptrProgressBarStyle = 4;
        public static final int PullToRefreshHeader_ptrPullText = 6;
        public static final int PullToRefreshHeader_ptrRefreshingText = 7;
        public static final int PullToRefreshHeader_ptrReleaseText = 8;
        public static final int PullToRefreshHeader_ptrSmoothProgressBarStyle = 9;
        
        

        //属性数组
		public static final int[] PullToRefreshView = new int[]{
                com.example.actionpulltorefrensh.R.attr.ptrViewDelegateClass
        };
		//使用常量声明每个可用属性在属性数组中的索引
        public static final int PullToRefreshView_ptrViewDelegateClass = 0;



      //属性数组
		public static final int[] SmoothProgressBar = new int[]{
                com.example.actionpulltorefrensh.R.attr.spbStyle,
                com.example.actionpulltorefrensh.R.attr.spb_color,
                com.example.actionpulltorefrensh.R.attr.spb_stroke_width,
                com.example.actionpulltorefrensh.R.attr.spb_stroke_separator_length,
                com.example.actionpulltorefrensh.R.attr.spb_sections_count,
                com.example.actionpulltorefrensh.R.attr.spb_speed,
                com.example.actionpulltorefrensh.R.attr.spb_progressiveStart_speed,
                com.example.actionpulltorefrensh.R.attr.spb_progressiveStop_speed,
                com.example.actionpulltorefrensh.R.attr.spb_interpolator,
                com.example.actionpulltorefrensh.R.attr.spb_reversed,
                com.example.actionpulltorefrensh.R.attr.spb_mirror_mode,
                com.example.actionpulltorefrensh.R.attr.spb_colors,
                com.example.actionpulltorefrensh.R.attr.spb_progressiveStart_activated,
                com.example.actionpulltorefrensh.R.attr.spb_background,
                com.example.actionpulltorefrensh.R.attr.spb_generate_background_with_colors,
                com.example.actionpulltorefrensh.R.attr.spb_gradients
        };
        public static final int SmoothProgressBar_spb_background = 13;
        public static final int SmoothProgressBar_spb_color = 1;
        public static final int SmoothProgressBar_spb_colors = 11;
        public static final int SmoothProgressBar_spb_generate_background_with_colors = 14;
        public static final int SmoothProgressBar_spb_gradients = 15;
        public static final int SmoothProgressBar_spb_interpolator = 8;
        public static final int SmoothProgressBar_spb_mirror_mode = 10;
        public static final int SmoothProgressBar_spb_progressiveStart_activated = 12;
        public static final int SmoothProgressBar_spb_progressiveStart_speed = 6;
        public static final int SmoothProgressBar_spb_progressiveStop_speed = 7;
        public static final int SmoothProgressBar_spb_reversed = 9;
        public static final int SmoothProgressBar_spb_sections_count = 4;
        public static final int SmoothProgressBar_spb_speed = 5;
        public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
        public static final int SmoothProgressBar_spb_stroke_width = 2;
        public static final int SmoothProgressBar_spbStyle = 0;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361796;
        public static final int SmoothProgressBar = 2131361974;
        public static final int Theme_SmoothProgressBarDefaults = 2131362041;
    }

    public static final class string {
        public static final int action_settings = 2131230747;
        public static final int app_name = 2131230748;
        public static final int define_smoothprogressbar = 2131230753;
        public static final int hello_world = 2131230760;
        public static final int library_smoothprogressbar_author = 2131230767;
        public static final int library_smoothprogressbar_authorWebsite = 2131230768;
        public static final int library_smoothprogressbar_isOpenSource = 2131230769;
        public static final int library_smoothprogressbar_libraryDescription = 2131230770;
        public static final int library_smoothprogressbar_libraryName = 2131230771;
        public static final int library_smoothprogressbar_libraryVersion = 2131230772;
        public static final int library_smoothprogressbar_libraryWebsite = 2131230773;
        public static final int library_smoothprogressbar_licenseId = 2131230774;
        public static final int library_smoothprogressbar_repositoryLink = 2131230775;
        public static final int pull_to_refresh_pull_label = 2131230783;
        public static final int pull_to_refresh_refreshing_label = 2131230784;
        public static final int pull_to_refresh_release_label = 2131230785;
        public static final int spb_default_speed = 2131230796;
    }

    public static final class menu {
        public static final int main = 2131689472;
    }

    public static final class layout {
        public static final int activity_main = 2130968621;
        public static final int default_header = 2130968654;
    }

    public static final class integer {
        public static final int spb_default_interpolator = 2131492869;
        public static final int spb_default_sections_count = 2131492870;
    }

    public static final class id {
        public static final int action_settings = 2131624645;
        public static final int inside = 2131624009;
        public static final int outside = 2131624010;
        public static final int ptr_content = 2131623952;
        public static final int ptr_progress = 2131623953;
        public static final int ptr_text = 2131623954;
        public static final int spb_interpolator_accelerate = 2131624011;
        public static final int spb_interpolator_acceleratedecelerate = 2131624012;
        public static final int spb_interpolator_decelerate = 2131624013;
        public static final int spb_interpolator_linear = 2131624014;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837595;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296277;
        public static final int activity_vertical_margin = 2131296329;
        public static final int ptr_progress_bar_stroke_width = 2131296378;
        public static final int spb_default_stroke_separator_length = 2131296379;
        public static final int spb_default_stroke_width = 2131296380;
    }

    public static final class color {
        public static final int default_progress_bar_color = 2131558428;
        public static final int spb_default_color = 2131558503;
    }

    public static final class bool {
        public static final int spb_default_mirror_mode = 2131427335;
        public static final int spb_default_progressiveStart_activated = 2131427336;
        public static final int spb_default_reversed = 2131427337;
    }

    public static final class attr {
        public static final int ptrHeaderBackground = 2130772080;
        public static final int ptrHeaderHeight = 2130772081;
        public static final int ptrHeaderStyle = 2130771971;
        public static final int ptrHeaderTitleTextAppearance = 2130772082;
        public static final int ptrProgressBarColor = 2130772083;
        public static final int ptrProgressBarHeight = 2130772085;
        public static final int ptrProgressBarStyle = 2130772084;
        public static final int ptrPullText = 2130772086;
        public static final int ptrRefreshingText = 2130772087;
        public static final int ptrReleaseText = 2130772088;
        public static final int ptrSmoothProgressBarStyle = 2130772089;
        public static final int ptrViewDelegateClass = 2130772090;
        public static final int spbStyle = 2130772106;
        public static final int spb_background = 2130772119;
        public static final int spb_color = 2130772107;
        public static final int spb_colors = 2130772117;
        public static final int spb_generate_background_with_colors = 2130772120;
        public static final int spb_gradients = 2130772121;
        public static final int spb_interpolator = 2130772114;
        public static final int spb_mirror_mode = 2130772116;
        public static final int spb_progressiveStart_activated = 2130772118;
        public static final int spb_progressiveStart_speed = 2130772112;
        public static final int spb_progressiveStop_speed = 2130772113;
        public static final int spb_reversed = 2130772115;
        public static final int spb_sections_count = 2130772110;
        public static final int spb_speed = 2130772111;
        public static final int spb_stroke_separator_length = 2130772109;
        public static final int spb_stroke_width = 2130772108;
    }
}
