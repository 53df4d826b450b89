/*
 * Turns base64-encoded images into printer graphic commands for CPCL or ZPL, and replaces text,
 * Code 128 and QR template items with image items. In the command path, base64 is decoded to a
 * Bitmap by bytesToBufferedImage, optionally scaled by resizeImage, packed into 1-bit hex by
 * convertImageToHex2, and then wrapped in a language-specific header. Any exception in that path
 * is logged and yields "". The item converters copy position and size, set value type 1 for
 * base64, and fill the value from BitMapUtils or ZXingUtils.
 */
package com.elmelix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.util.StringUtil;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.lib.cloudprint.bean.TemplateItemTypeEnum;
import com.elmelix.log.PrintLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 将图片转为指令
     *
     * @param imgBase64 图片base64字符串
     * @param language  语言
     * @return
     */
    public static String convertImageToCommand(String imgBase64, String language) {
        // Blank input produces an empty command instead of an exception.
        if (StringUtil.isBlank(imgBase64)) {
            return "";
        }
        try {
            // If the bytes are not a decodable image, decodeStream returns null and the getHeight
            // call throws. The catch below turns that into "".
            byte[] decode = Base64.decode(imgBase64, Base64.NO_WRAP);
            // The printed timestamps mark the decode and hex stages on standard output.
            System.out.println("2:" + System.currentTimeMillis());
            Bitmap bufferedImage = bytesToBufferedImage(decode);
            System.out.println("3:" + System.currentTimeMillis());
            //获取高
            int height = bufferedImage.getHeight();
            //获取宽
            int width = bufferedImage.getWidth();
            //获取位图数组 1 水平方向位图数组大小（宽度除8，如果不是整数，宽度除8+1）
            int stride = width % 8 > 0 ? width / 8 + 1 : width / 8;
            // This payload is a packed 1-bit raster, like the scaled overload's.
            String hex = convertImageToHex2(bufferedImage);
            System.out.println("4:" + System.currentTimeMillis());

            String imageContentCommand;
            // A null language throws inside the switch and is caught below, returning "".
            switch (language) {
                case "CPCL":
                    // The CPCL form is bytes per row, row count, then the hex data. The default
                    // branch builds the same string.
                    imageContentCommand = "bytes:" + stride + " " + height + " " + hex;
                    break;
                case "ZPL":
                    // Example: 100x50 pixels gives stride 13 and a byte count of 50 * 13 =
                    // 650.
                    imageContentCommand = "^GFA," + (height * stride) + "," + (height * stride) + "," + stride + "," + hex;
                    break;
                default:
                    imageContentCommand = "bytes:" + stride + " " + height + " " + hex;
            }

            return imageContentCommand;
        } catch (Exception e) {
            // Logs the failure and returns "" so the caller gets an empty command rather than an
            // exception.
            PrintLogger.e("图片转指令异常", e);
            return "";
        }
    }

    /**
     * 图片转换成指令，按指定宽高缩放后转换
     * @param imgBase64
     * @param imgWidth
     * @param imgHeight
     * @param language
     * @return
     */
    public static String convertImageToCommand(String imgBase64, double imgWidth, double imgHeight, String language) {
        // imgWidth counts bytes per row and imgHeight counts groups of eight rows, so the target
        // bitmap is eight times each rounded value in pixels.
        if (StringUtil.isBlank(imgBase64) || imgWidth <= 0 || imgHeight <= 0) {
            return "";
        }
        try {
            // Example: imgWidth 10.4 and imgHeight 5 round to 10 and 5, giving an 80×40-pixel
            // target.
            int imgWidthInt = (int) Math.round(imgWidth);
            int imgHeightInt = (int) Math.round(imgHeight);
            byte[] decode = Base64.decode(imgBase64, Base64.NO_WRAP);
            Bitmap image = bytesToBufferedImage(decode);
            // Scaling happens only when the decoded size differs from the target, so an image
            // already 80×40 is used as is.
            if (image.getWidth() != imgWidthInt * 8 || image.getHeight() != imgHeightInt * 8) {
                //缩放图片
                image = resizeImage(image, imgWidthInt * 8, imgHeightInt * 8);
            }
            //图片转16进制字符串，只需要计算出生成图片的宽度和高度即可
            //图片的宽度 除以 8，就是说明1个高度生成几个16进制字符串  1/8就是每一个高度范围生成的字符串数量，S宽度 * 1/8 就是总共字符串数量
            //绘制图片高度就是多少打印行
            String hex = convertImageToHex2(image);
            String imageContentCommand;
            switch (language) {
                case "CPCL":
                    // The width is a multiple of eight pixels, so bytes per row equals imgWidthInt
                    // exactly: for the 80×40 example this gives "bytes:10 40 ...".
                    imageContentCommand = "bytes:" + imgWidthInt + " " + (imgHeightInt * 8) + " " + hex;
                    break;
                case "ZPL":
                    // The total byte count is rows times bytes per row: 5 * 10 * 8 = 400, which is
                    // 40 rows of 10 bytes.
                    imageContentCommand = "^GFA," + (imgHeightInt * imgWidthInt * 8) + "," + (imgHeightInt * imgWidthInt * 8) + "," + imgWidthInt + "," + hex;
                    break;
                default:
                    imageContentCommand = "bytes:" + imgWidthInt + " " + (imgHeightInt * 8) + " " + hex;
            }
            return imageContentCommand;
        } catch (Exception e) {
            PrintLogger.e("图片转指令异常", e);
            return "";
        }
    }


    /**
     * Bitmap 压缩为JPEG后转换成16进制字符串
     *
     * @param image
     * @return
     */
    public static String convertImageToHex(Bitmap image) {
        // Encodes the bitmap as quality-100 JPEG and returns those file bytes as uppercase hex,
        // not as a printer raster.
        int rowBytes = image.getRowBytes();
        int height = image.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] result = out.toByteArray();
        // Signum 1 makes the bytes an unsigned magnitude. The format width of two digits per byte
        // restores leading zeros that BigInteger drops: bytes 00 1A give 26, printed as "001A".
        BigInteger bigInteger = new BigInteger(1, result);
        //按字节数补齐16进制的前导0
        return String.format("%0" + (result.length << 1) + "X", bigInteger);
    }

    /**
     * Makes each pixel one bit (1 dark, 0 light) and packs the bits most significant first into
     * bytes of two hex digits each. Every row ends with a flushed byte, so a row yields ceil(width
     * / 8) bytes. For width 10 that is two bytes, with six zero bits padding the second.
     */
    public static String convertImageToHex2(Bitmap img) {
        StringBuffer data = new StringBuffer();
        //获取区域高度
        int sH = img.getHeight();
        //获取宽度
        int sW = img.getWidth();
        //临时二进制数据
        char[] tmpArray = { '0', '0', '0', '0', '0', '0', '0', '0' };
        int tmpPos = 0;

        for (int y = 0; y < sH; y++) {

            for (int x = 0; x < sW; x++) {
                //获取像素
                int pixel = img.getPixel(x, y);
                //转换一个字符
                int red = (pixel >> 16) & 0xff;
                int green = (pixel >> 8) & 0xff;
                int blue = pixel & 0xff;
                //三色之和大于450视为白色
                int colorTagIndex = ( red + green + blue );
                // The channel sum ranges from 0 to 765, and only sums above 450 are light: grey
                // (150,150,150) sums to 450 and prints dark.
                char ic = colorTagIndex > 450 ? '0' : '1';
                tmpArray[tmpPos++] = ic;
                // A byte is flushed when eight bits are collected or at the last pixel of a row,
                // so bytes never span two rows.
                if(tmpPos == 8 || x == sW - 1) {
                    int i = Integer.parseInt(new String(tmpArray),2 );
                    // Single-digit values get a leading zero, so 10 gives "0A" while 16 gives
                    // "10", keeping two characters per byte.
                    data.append( i > 0xf ?  Integer.toString(i, 16).toUpperCase() : "0" + Integer.toString(i, 16).toUpperCase());
                    // The buffer is reset to zeros so that a short final byte of a row is padded
                    // with light bits.
                    tmpArray = new char[] {'0','0','0','0','0','0','0','0'};
                    tmpPos = 0;
                }
            }
        }
        return  data.toString();
    }


    /**
     * 缩放图片
     *
     * @param src
     * @param w
     * @param h
     * @return
     * @throws IOException
     */
    public static Bitmap resizeImage(Bitmap src, int w, int h) throws IOException {
        // Scale factors are the target size divided by the source size, e.g. 40×20 to 80×40 gives
        // 2.0 and 2.0. The true flag asks createBitmap to filter while scaling.
        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidght = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidght, scaleHeight);// 长和宽放大缩小的比例
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    /**
     * byte数组 转换成 Bitmap
     *
     * @param imgContent
     * @return
     * @throws IOException
     */
    public static Bitmap bytesToBufferedImage(byte[] imgContent) throws IOException {
        // BitmapFactory returns null rather than throwing when the bytes are not an image.
        ByteArrayInputStream bais = new ByteArrayInputStream(imgContent);
        return  BitmapFactory.decodeStream(bais);
    }

    /**
     * 文字转图片
     *
     * @param item
     * @return
     */
    public static TemplateItem textChangeImg(TemplateItem item) {
        // Builds a new image item with the source's position and size, then renders the text into
        // a base64 image. The call passes height before width, truncated to int, together with the
        // font size.
        TemplateItem imgItem = new TemplateItem();
        imgItem.setType(TemplateItemTypeEnum.image.name());
        imgItem.setTop(item.getTop());
        imgItem.setLeft(item.getLeft());
        imgItem.setWidth(item.getWidth());
        imgItem.setHeight(item.getHeight());
        //要转的图片 设置为 base64
        imgItem.setValueType(1);
        String base64Img = BitMapUtils.getBase64Img(item.getValue(), (int) item.getHeight(), (int) item.getWidth(), item.getFontSize());
        imgItem.setValue(base64Img);
        return imgItem;
    }




    /**
     * code128码转图片
     *
     * @param item
     * @return
     */
    public static TemplateItem code128AutoChangeImg(TemplateItem item) {
        TemplateItem imgItem = new TemplateItem();
        imgItem.setType(TemplateItemTypeEnum.image.name());
        imgItem.setTop(item.getTop());
        imgItem.setLeft(item.getLeft());
        imgItem.setWidth(item.getWidth());
        imgItem.setHeight(item.getHeight());
        //要转的图片 设置为 base64
        imgItem.setValueType(1);

        // Rotation codes 1 and 2 draw the barcode turned 90 degrees; any other code draws it
        // unrotated.
        int rotation = 0;
        if (item.getRotation() == 2 || item.getRotation() == 1) {
            rotation = 90;
        }
        // The barcode bitmap uses the item's width and height truncated to int, then is stored as
        // base64 in the new item.
        Bitmap bitmap = ZXingUtils.creatBarcode(InitConfig.getAppContext(), item.getValue(), (int) item.getWidth(), (int) item.getHeight(), rotation,false);
        String base64Img = BitMapUtils.bitmapToBase64(bitmap);
        imgItem.setValue(base64Img);
        return imgItem;
    }

    /**
     * qrcode码转图片
     *
     * @param item
     * @return
     */
    public static TemplateItem qrcodeChangeImg(TemplateItem item) {
        TemplateItem imgItem = new TemplateItem();
        imgItem.setType(TemplateItemTypeEnum.image.name());
        imgItem.setTop(item.getTop());
        imgItem.setLeft(item.getLeft());
        imgItem.setWidth(item.getWidth());
        imgItem.setHeight(item.getHeight());
        //要转的图片 设置为 base64
        imgItem.setValueType(1);
        // The QR bitmap is always 180×180 pixels whatever the item size; only the item's own width
        // and height carry its layout size.
        int setValue = 180;
        Bitmap bitmap = ZXingUtils.createQRImage(item.getValue(), setValue, setValue);
        String base64Img = BitMapUtils.bitmapToBase64(bitmap);
        imgItem.setValue(base64Img);
        return imgItem;
    }


}
