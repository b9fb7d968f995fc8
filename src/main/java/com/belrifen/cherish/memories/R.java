package com.belrifen.cherish.memories;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int continue_disabled=0x7f060000;
        public static final int end_disabled=0x7f060001;
        public static final int example=0x7f060002;
        public static final int new_trip_disabled=0x7f060003;
        public static final int next_disabled=0x7f060004;
        public static final int previous_disabled=0x7f060005;
    }
    public static final class drawable {
        public static final int archive=0x7f020000;
        public static final int background=0x7f020001;
        public static final int capture=0x7f020002;
        public static final int close=0x7f020003;
        public static final int continue_trip=0x7f020004;
        public static final int continue_trip_disabled=0x7f020005;
        public static final int date_button=0x7f020006;
        public static final int delete=0x7f020007;
        public static final int diary=0x7f020008;
        public static final int edit=0x7f020009;
        public static final int email=0x7f02000a;
        public static final int end=0x7f02000b;
        public static final int end_disabled=0x7f02000c;
        public static final int facebook=0x7f02000d;
        public static final int facebook_buttons=0x7f02000e;
        public static final int facebook_icon=0x7f02000f;
        public static final int header_edges=0x7f020010;
        public static final int ic_action_search=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int information=0x7f020013;
        public static final int list_image=0x7f020014;
        public static final int new_trip=0x7f020015;
        public static final int new_trip_disabled=0x7f020016;
        public static final int next=0x7f020017;
        public static final int next_disabled=0x7f020018;
        public static final int pin=0x7f020019;
        public static final int place_background=0x7f02001a;
        public static final int previous=0x7f02001b;
        public static final int previous_disabled=0x7f02001c;
        public static final int remove=0x7f02001d;
        public static final int round_edges=0x7f02001e;
        public static final int save=0x7f02001f;
        public static final int time_button=0x7f020020;
        public static final int tumbnail_background=0x7f020021;
    }
    public static final class id {
        public static final int RelativeLayout01=0x7f080035;
        public static final int bArchive=0x7f080014;
        public static final int bDateTime=0x7f080029;
        public static final int bDateTime1=0x7f08002a;
        public static final int bDeletePlace=0x7f080023;
        public static final int bDeleteTrip=0x7f08000a;
        public static final int bEndTrip=0x7f080027;
        public static final int bFaceBook=0x7f080021;
        public static final int bFaceBookLogIn=0x7f080004;
        public static final int bFeedback=0x7f080018;
        public static final int bFromDate=0x7f080031;
        public static final int bImageOne=0x7f08002d;
        public static final int bInfo=0x7f080016;
        public static final int bLogOut=0x7f080006;
        public static final int bOpenEmail=0x7f080022;
        public static final int bPlaceEdit=0x7f080020;
        public static final int bPostText=0x7f080005;
        public static final int bRecordPlace=0x7f080012;
        public static final int bRecordTrip=0x7f080010;
        public static final int bRemoveImageOne=0x7f08002e;
        public static final int bSavePlaceData=0x7f080026;
        public static final int bSaveTrip=0x7f080030;
        public static final int bSelectImage=0x7f08002f;
        public static final int bSendEmail=0x7f080002;
        public static final int bSendFeedback=0x7f080008;
        public static final int bToDate=0x7f080032;
        public static final int bTripEdit=0x7f080009;
        public static final int bViewerGeoTag=0x7f080024;
        public static final int bnext=0x7f08001d;
        public static final int bprevious=0x7f08001b;
        public static final int btakePicture=0x7f080025;
        public static final int etEmails=0x7f080001;
        public static final int etFeedback=0x7f080007;
        public static final int etPlaceDesc=0x7f08002c;
        public static final int etPlaceName=0x7f08002b;
        public static final int etTripDescription=0x7f080034;
        public static final int etTripName=0x7f080033;
        public static final int gvTumbnail=0x7f08000d;
        public static final int ibTumbnail=0x7f080039;
        public static final int ivBigSize=0x7f08000e;
        public static final int ivListImage=0x7f080036;
        public static final int ivPlaceDisplayOne=0x7f08001e;
        public static final int menu_settings=0x7f08003b;
        public static final int mvMain=0x7f080019;
        public static final int textView1=0x7f080000;
        public static final int tvArchive=0x7f080015;
        public static final int tvContinueTrip=0x7f080013;
        public static final int tvDateDisplay=0x7f08001c;
        public static final int tvFacebookText=0x7f080003;
        public static final int tvGridTripDescription=0x7f08000c;
        public static final int tvGridTripName=0x7f08000b;
        public static final int tvInfo=0x7f080017;
        public static final int tvInformation=0x7f08000f;
        public static final int tvListTripDate=0x7f080038;
        public static final int tvListTripName=0x7f080037;
        public static final int tvNewTrip=0x7f080011;
        public static final int tvPlaceDescDisplay=0x7f08001f;
        public static final int tvPlaceNameDisplay=0x7f08001a;
        public static final int tvTripName=0x7f080028;
        public static final int tvTumbnail=0x7f08003a;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int email=0x7f030001;
        public static final int facebook=0x7f030002;
        public static final int feedback=0x7f030003;
        public static final int grid_view=0x7f030004;
        public static final int images=0x7f030005;
        public static final int information=0x7f030006;
        public static final int main=0x7f030007;
        public static final int maps=0x7f030008;
        public static final int place_viewer=0x7f030009;
        public static final int record_place=0x7f03000a;
        public static final int trip_details=0x7f03000b;
        public static final int trip_list_items=0x7f03000c;
        public static final int tumb_nail=0x7f03000d;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
    }
    public static final class string {
        public static final int Camera=0x7f040005;
        public static final int Description=0x7f04000b;
        public static final int From=0x7f040007;
        public static final int Location=0x7f04000c;
        public static final int Name_your_Trip=0x7f04000a;
        public static final int Save=0x7f040006;
        public static final int To=0x7f040008;
        public static final int app_name=0x7f040000;
        public static final int continu=0x7f040019;
        public static final int dd_mm_yyyy=0x7f040009;
        public static final int delete=0x7f040011;
        public static final int edit=0x7f040010;
        public static final int email=0x7f040012;
        public static final int end=0x7f040017;
        public static final int facebook=0x7f040013;
        public static final int hello=0x7f040004;
        public static final int hello_world=0x7f040001;
        public static final int image_one=0x7f04000d;
        public static final int image_two=0x7f04000e;
        public static final int map=0x7f040014;
        public static final int menu_settings=0x7f040002;
        public static final int new_vacation=0x7f04001a;
        public static final int next=0x7f040015;
        public static final int previous=0x7f040016;
        public static final int remove=0x7f04000f;
        public static final int share=0x7f040018;
        public static final int title_activity_main=0x7f040003;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
