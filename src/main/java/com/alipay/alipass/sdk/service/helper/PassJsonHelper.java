/*
 * Renders pass.json from a template and an AlipassModel, then caches the text in the model's cache
 * directory. createPassJson converts the model into AliPassData through conver2AlipassData and
 * forces the channel fields from the app_id property and the OPENAPI mode. It then feeds the data
 * to a PassParser built over the template. The incoming result is the running status: it is
 * returned, possibly replaced by an error code, and the file is written only while it is still
 * SUCCESS.
 */
package com.alipay.alipass.sdk.service.helper;

import android.util.Log;

import com.alipay.alipass.sdk.enums.FileName;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.jsonmodel.OperationModel;
import com.alipay.alipass.sdk.parser.PassParser;
import com.alipay.alipass.sdk.pass.AliPassData;
import com.alipay.alipass.sdk.pass.Barcode;
import com.alipay.alipass.sdk.service.AlipassConfig;
import com.alipay.alipass.sdk.utils.FileUtils;
import com.alipay.alipass.sdk.utils.StringUtils;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * pass.json帮助类
 *
 */
public final class PassJsonHelper {

    /**
     * 生成pass.json 生成pass.json文件，channelType字段固定为OPENAPI通道
     * OPENAPI通道channelID是必须字段，为空则返回相应结果码提醒调用方
     * @param alipassTemplate alipassTemplate
     * @param model alipassModel
     * @param result result
     * @param prop prop
     * @return 生成结果
     */
    public static Result createPassJson(String alipassTemplate, AlipassModel model,
                                        Result result, Properties prop) {
        // Starts as an empty buffer, so if an exception occurs before rendering finishes, the save
        // check below sees blank text and writes nothing.
        StringBuffer passJson = new StringBuffer();
        // Clearing the picture map changes the caller's model as a side effect, before any
        // conversion happens.
        try {
            // 图片文件列表置空
            model.setPicMap(null);

            // 根据模板解析生成pass.json文本串
            PassParser parser = new PassParser(new StringReader(
                    alipassTemplate));

            // 对象转化
            AliPassData data = conver2AlipassData(model);
            // Overwrites the channel ID that conver2AlipassData copied from the platform model. A
            // missing app_id property leaves it null.
            data.setChannelID(prop.getProperty("app_id", null));//固定SDK ，app_id:SDK提供使用
            data.setChannelType(AlipassConfig.ApiModeEnum.OPENAPI.code());//固定OPENAPI通道
            // 检查APPID是否为空
            if (StringUtils.isBlank(data.getChannelID())) {
                // A blank app ID only sets the error code. Rendering still runs, but the file is
                // not saved because the status is no longer SUCCESS.
                result = Result.OPENAPI_APPID_IS_NULL;
            }
            Log.i("Alipass SDK createPassJsonFile:", "channelID=" + data.getChannelID()
                    + ";  channelType=" + data.getChannelType());

            // 根据模板生成pass.json文本内容
            parser.setConfig(data);
            // Any failure in setConfig or start lands in the catch below.
            passJson = parser.start();
        } catch (Exception e) {
            Log.e("Alipass SDK createPassJsonFile error:", e.getMessage());
            // Any exception, including a null template or a null nested model object during
            // conversion, replaces the status with JSON_TRANSFORM_ERROR.
            result = Result.JSON_TRANSFORM_ERROR;
        }

        // 缓存生成的pass.json文件，文件名不要变
        if (result.equals(Result.SUCCESS) && StringUtils.isNotBlank(passJson.toString())) {
            // Reached only when neither the caller nor this method has set an error and the
            // rendered text is not blank.
            FileUtils.saveFile(model.getCacheDir() + File.separator
                    + FileName.pass.getFileName(), passJson.toString());
        }
        return result;
    }

    /**
     * 对象转化
     *
     * @param alipassModel alipassModel
     * @return alipass data
     */
    private static AliPassData conver2AlipassData(AlipassModel alipassModel) {
        // Copies evoucher, merchant, file and platform fields one to one. evoucherInfo, its einfo,
        // type, product and operation list, fileInfo, merchant and platform must all be non-null.
        // Otherwise a NullPointerException is thrown, which createPassJson reports as
        // JSON_TRANSFORM_ERROR.
        AliPassData data = new AliPassData();
        data.setTitle(alipassModel.getEvoucherInfo().getTitle());
        data.setStartDate(alipassModel.getEvoucherInfo().getStartDate());
        data.setEndDate(alipassModel.getEvoucherInfo().getEndDate());
        data.setType(alipassModel.getEvoucherInfo().getType().getTypeName());
        data.setProduct(alipassModel.getEvoucherInfo().getProduct().getTypeName());
        List<Barcode> barcodes = new ArrayList<Barcode>();
        // Each operation becomes one Barcode, in the same order as the operation list.
        for (OperationModel opModel : alipassModel.getEvoucherInfo().getOperation()) {
            Barcode barcode = new Barcode();
            String format = opModel.getOpFormat();
            barcode.setAltText(opModel.getOpLabel()); // 文本描述
            barcode.setFormat(format);
            barcode.setMessageEncoding(opModel.getOpMessageEncoding());
            // Matches the format ignoring case, using the same branches as Barcode.toJson, so the
            // message stored here is the kind toJson later casts. A null format throws. For
            // example, format "APP" stores getAppMessage, and toJson writes it as a nested object.
            if (format.equalsIgnoreCase("text")) {
                barcode.setMessage(opModel.getTextMessage());
            } else if (format.equalsIgnoreCase("app")) {
                barcode.setMessage(opModel.getAppMessage());
            } else if (format.equalsIgnoreCase("img")) {
                barcode.setMessage(opModel.getImgMessage());
            } else {
                barcode.setMessage(opModel.getOpMessage());
            }
            barcodes.add(barcode);
        }
        data.setBarcode(barcodes);
        data.setRemindInfo(alipassModel.getEvoucherInfo().getRemindInfo());
        data.setLogoText(alipassModel.getEvoucherInfo().getEinfo().getLogoText());
        data.setSecondLogoText(alipassModel.getEvoucherInfo().getEinfo().getSecondLogoText());
        data.setHeadFields(alipassModel.getEvoucherInfo().getEinfo().getHeadFields());
        data.setPrimaryFields(alipassModel.getEvoucherInfo().getEinfo().getPrimaryFields());
        data.setSecondaryFields(alipassModel.getEvoucherInfo().getEinfo().getSecondaryFields());
        data.setAuxiliaryFields(alipassModel.getEvoucherInfo().getEinfo().getAuxiliaryFields());
        data.setBackFields(alipassModel.getEvoucherInfo().getEinfo().getBackFields());
        data.setStyle(alipassModel.getStyle());
        data.setSerialNumber(alipassModel.getFileInfo().getSerialNumber());
        data.setMname(alipassModel.getMerchant().getMerName());
        data.setMtel(alipassModel.getMerchant().getMerTel());
        data.setMinfo(alipassModel.getMerchant().getMerInfo());
        data.setChannelID(alipassModel.getPlatform().getChannelID());
        // A blank web service URL is stored as null rather than as blank text.
        if (StringUtils.isBlank(alipassModel.getPlatform().getWebServiceUrl())) {
            data.setWebServiceUrl(null);
        } else {
            data.setWebServiceUrl(alipassModel.getPlatform().getWebServiceUrl());
        }
        data.setAppInfo(alipassModel.getAppInfo());
        return data;
    }
}
