package com.solrodor.fengsafety.view;

/**
 * custom ui bean
 */
public class SFSafetyUIBean {

    /**
     * dialog theme
     */
    private int dialogTheme;

    /**
     * message text color
     */
    private int messageTextColor;

    /**
     * message text size
     */
    private int messageTextSize;

    /**
     * ok button text color
     */
    private int buttonTextColor;

    /**
     * ok button text size
     */
    private int buttonTextSize;

    /**
     * set button background
     */
    private int buttonBackground;


    /**
     * can cancel when touch outside
     */
    private boolean canceledOnTouchOutside;


    /**
     * set dialog background
     */
    private int dialogBackground;


    /**
     * set dialog theme
     *
     * @param dialogTheme dialog theme style id
     */
    private void setDialogTheme(int dialogTheme) {
        this.dialogTheme = dialogTheme;
    }

    /**
     * set message text color
     *
     * @param messageTextColor messageTextColor
     */
    private void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    /**
     * set message text size
     *
     * @param messageTextSize messageTextSize
     */
    private void setMessageTextSize(int messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    /**
     * set button text color
     *
     * @param buttonTextColor buttonTextColor
     */
    private void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * set button text size
     *
     * @param buttonTextSize buttonTextSize
     */
    private void setButtonTextSize(int buttonTextSize) {
        this.buttonTextSize = buttonTextSize;
    }

    /**
     * set canCancel
     *
     * @param canceledOnTouchOutside canCancel
     */
    private void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * set ok button background
     *
     * @param buttonBackground buttonBackground
     */
    private void setButtonBackground(int buttonBackground) {
        this.buttonBackground = buttonBackground;
    }


    /**
     * set dialog background
     *
     * @param dialogBackground dialogBackground
     */
    private void setDialogBackground(int dialogBackground) {
        this.dialogBackground = dialogBackground;
    }

    /**
     * get dialog theme
     *
     * @return int dialog theme
     */
    public int getDialogTheme() {
        // Returns a style resource id; 0 means unset and the dialog uses MyDialogStyle.
        return dialogTheme;
    }

    /**
     * get message text color
     *
     * @return message text color
     */
    public int getMessageTextColor() {
        // Returns a colour int, not a resource id; 0 leaves the layout's colour.
        return messageTextColor;
    }

    /**
     * get message text size
     *
     * @return message text size
     */
    public int getMessageTextSize() {
        return messageTextSize;
    }

    /**
     * get button text color
     *
     * @return button text color
     */
    public int getButtonTextColor() {
        return buttonTextColor;
    }

    /**
     * get button text size
     *
     * @return button text size
     */
    public int getButtonTextSize() {
        return buttonTextSize;
    }

    /**
     * get button background
     *
     * @return button background
     */
    public int getButtonBackground() {
        return buttonBackground;
    }

    /**
     * get canCancel
     *
     * @return canCancel
     */
    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }


    /**
     * get dialog background
     *
     * @return dialog background
     */
    public int getDialogBackground() {
        return dialogBackground;
    }

    /**
     * Every field starts at 0 or false. Any value left unset stays 0, which the dialog reads as
     * "keep the default". canceledOnTouchOutside starts false, matching the dialog's own default.
     */
    public static class Builder {

        /**
         * dialog theme
         */
        private int dialogTheme;

        /**
         * message text color
         */
        private int messageTextColor;

        /**
         * message text size
         */
        private int messageTextSize;

        /**
         * ok button text color
         */
        private int buttonTextColor;

        /**
         * ok button text size
         */
        private int buttonTextSize;

        /**
         * set button background
         */
        private int buttonBackground;


        /**
         * can cancel when touch out side
         */
        private boolean canceledOnTouchOutside;


        /**
         * set dialog background
         */
        private int dialogBackground;

        /**
         * set dialog theme
         *
         * @param dialogTheme dialog theme style id
         * @return Builder
         */
        public Builder builderDialogTheme(int dialogTheme) {
            // A style resource id passed to the AppCompatDialog constructor; 0 keeps
            // MyDialogStyle.
            this.dialogTheme = dialogTheme;
            return this;
        }

        /**
         * set message text color
         *
         * @param messageTextColor messageTextColor
         * @return Builder
         */
        public Builder builderMessageTextColor(int messageTextColor) {
            // An ARGB colour int such as 0xFF333333, not a colour resource id. Passing 0 keeps the
            // layout colour.
            this.messageTextColor = messageTextColor;
            return this;
        }

        /**
         * set message text size
         *
         * @param messageTextSize messageTextSize
         * @return Builder
         */
        public Builder builderMessageTextSize(int messageTextSize) {
            // Size in sp; 0 keeps the layout size. Being an int, it cannot hold fractional sizes
            // such as 13.5.
            this.messageTextSize = messageTextSize;
            return this;
        }

        /**
         * set button text color
         *
         * @param buttonTextColor buttonTextColor
         * @return Builder
         */
        public Builder builderButtonTextColor(int buttonTextColor) {
            // An ARGB colour int, not a resource id. Passing 0 keeps the button's layout colour.
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        /**
         * set button text size
         *
         * @param buttonTextSize buttonTextSize
         * @return Builder
         */
        public Builder builderButtonTextSize(int buttonTextSize) {
            // Size in sp; 0 keeps the button's layout size.
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        /**
         * set ok button background
         *
         * @param buttonBackground buttonBackground
         * @return Builder
         */
        public Builder builderButtonBackground(int buttonBackground) {
            // A drawable resource id, resolved with ContextCompat.getDrawable when the dialog is
            // shown. Passing 0 keeps the layout background.
            this.buttonBackground = buttonBackground;
            return this;
        }

        /**
         * set canCancel
         *
         * @param canceledOnTouchOutside canCancel
         * @return Builder
         */
        public Builder builderCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // true lets a tap outside close the dialog, which also calls onDialogDismiss but not
            // onOkBtnClick.
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        /**
         * set dialog background
         *
         * @param dialogBackground dialogBackground
         * @return Builder
         */
        public Builder builderDialogBackground(int dialogBackground) {
            // A drawable resource id for the dialog window; 0 falls back to dialog_background.
            this.dialogBackground = dialogBackground;
            return this;
        }

        /**
         * init ui bean
         *
         * @return SFSafetyUIBean
         */
        public SFSafetyUIBean build() {
            // Copies every builder field into a new bean. The bean's setters are private, so its
            // values cannot change after build. The builder can be reused, and later builds do not
            // affect earlier beans.
            SFSafetyUIBean sfSafetyUIBean = new SFSafetyUIBean();
            sfSafetyUIBean.setDialogBackground(dialogBackground);
            sfSafetyUIBean.setDialogTheme(dialogTheme);
            sfSafetyUIBean.setMessageTextColor(messageTextColor);
            sfSafetyUIBean.setButtonBackground(buttonBackground);
            sfSafetyUIBean.setButtonTextColor(buttonTextColor);
            sfSafetyUIBean.setMessageTextSize(messageTextSize);
            sfSafetyUIBean.setButtonTextSize(buttonTextSize);
            sfSafetyUIBean.setCanceledOnTouchOutside(canceledOnTouchOutside);

            return sfSafetyUIBean;
        }

    }


}
