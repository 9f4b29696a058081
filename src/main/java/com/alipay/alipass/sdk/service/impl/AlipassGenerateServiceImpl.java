/*
 * Builds a signed, zipped, Base64-encoded .alipass voucher package, and opens the Alipay client to
 * add a pass to its card wallet. generatePass runs a fixed chain of request validation, JSON
 * rendering from a template loaded once in the constructor, file sorting and signing, then zip
 * packaging and encoding. Each step runs only while the Result so far is SUCCESS, so the caller
 * receives the code of the first step that failed. The template text and the config properties
 * live in a single lazily created instance that all calls share. jumpToAlipay checks its
 * arguments, then builds a scheme URI and starts an activity from the given context.
 */
package com.alipay.alipass.sdk.service.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alipay.alipass.sdk.enums.PassType;
import com.alipay.alipass.sdk.enums.PicName;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.jsonmodel.BaseModel;
import com.alipay.alipass.sdk.jsonmodel.ResponseModel;
import com.alipay.alipass.sdk.parser.PassParser;
import com.alipay.alipass.sdk.service.AlipassConfig;
import com.alipay.alipass.sdk.service.AlipassGenerateService;
import com.alipay.alipass.sdk.service.helper.AppMangerHelper;
import com.alipay.alipass.sdk.service.helper.GenerateHelper;
import com.alipay.alipass.sdk.service.helper.PassJsonHelper;
import com.alipay.alipass.sdk.service.helper.SignHelper;
import com.alipay.alipass.sdk.service.helper.ValidateHelper;
import com.alipay.alipass.sdk.utils.FileUtils;
import com.alipay.alipass.sdk.utils.PropertyUtils;
import com.alipay.alipass.sdk.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;

public class AlipassGenerateServiceImpl implements AlipassGenerateService {
    private static final String ALI_PASS_TEMPLATE = "ALI_PASS_V2.json.tpl";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AlipassGenerateServiceImpl alipassGernerateService = null;
    private PropertyUtils propUtils;
    /**
     * Template text read at construction; every generatePass call renders its JSON from this same
     * string.
     */
    private String passTemplateContent = null;

    /**
     * 原生方式唤起支付宝客户端的scheme，支持sourceId相关对参数传递
     */
    private static final String ALIPAY_CLIENT_SCHEME = "alipays://platformapi/addalipass?appId=";
    private static final String ALIPAY_APP_ID = "09999987";

    private AlipassGenerateServiceImpl(AlipassConfig config) {
        // PropertyUtils is also a single shared instance, so the properties come from the first
        // config ever passed to it.
        this.setPropUtils(PropertyUtils.getInstance(config));
        // The resource is loaded through PassParser's class, so the relative name resolves against
        // that class's package.
        passTemplateContent = FileUtils.readContent(
                PassParser.class.getResourceAsStream(ALI_PASS_TEMPLATE), "UTF-8");
    }

    /**
     * Only the first call's config takes effect; later calls return the existing instance and
     * ignore their argument.
     */
    public static AlipassGenerateServiceImpl getInstance(AlipassConfig config) {
        if (alipassGernerateService == null) {
            alipassGernerateService = new AlipassGenerateServiceImpl(config);
        }
        return alipassGernerateService;
    }

    /**
     * 生成.alipass电子票券文件
     * 
     * @param alipassModel 生成电子票券需要的参数
     * @return responseModel 返回码和需要的.alipass文件
     */
    @Override
    @SuppressWarnings("unchecked")
    public ResponseModel generatePass(AlipassModel alipassModel) {
        // 电子票券文件
        String alipass = null;
        // 标识每个步骤的执行结果
        Result result = this.alipassRequestValidate(alipassModel);
        // The picture map is read only after validation succeeds, because alipassModel may be null
        // when validation fails.
        HashMap picMap = result.equals(Result.SUCCESS) ? alipassModel.getPicMap() : null;
        // json文本生成及属性合法检查
        if (result.equals(Result.SUCCESS)) {
            // createPassJson is given the current result and returns the updated one, which gates
            // every later step.
            result = PassJsonHelper.createPassJson(this.passTemplateContent, alipassModel, result,
                    this.getPropUtils().getProp());
        }
        TreeMap<String, File> fileMap = null;
        // 生成证书签名（manifest & signature）
        if (result.equals(Result.SUCCESS)) {
            // The files come back in a TreeMap keyed by string, so signing and zipping walk them
            // in sorted key order.
            fileMap = SignHelper.passFileSort(alipassModel, picMap);
            result = SignHelper
                    .createSignature(alipassModel, fileMap, result, this.getPropUtils().getProp());
        }
        // zip压缩打包
        File zipFile = null;
        String content = null;
        // fileMap is set whenever result is still SUCCESS here, because the signing block above
        // ran under the same condition.
        if (result.equals(Result.SUCCESS) && fileMap != null) {
            zipFile = GenerateHelper.generateAlipassFile(alipassModel, fileMap);
            // Base64编码
            content = GenerateHelper.generateBase64String(zipFile, result);
        }
        // The limit is 512 * 1024 = 524,288 characters of Base64 text. A null content has length
        // 0, so an earlier failure passes this check and keeps its own result code.
        if (StringUtils.length(content) > 512 * 1024) {
            result = Result.ALIPASS_FILE_TOO_LARGE;
        } else {
            alipass = content;
        }
        // 打包返回客户端数据
        ResponseModel responseModel = new ResponseModel();
        // On failure alipass is left unset, so callers must check the result before reading the
        // pass.
        if (result.equals(Result.SUCCESS)) {
            responseModel.setResult(result);
            responseModel.setAlipass(alipass);
        } else {
            responseModel.setResult(result);
        }
        return responseModel;
    }

    /**
     * 请求参数校验
     * @param alipassModel
     * @return
     */
    private Result alipassRequestValidate(AlipassModel alipassModel) {
        // Checks run in order and each one runs only if all before it succeeded. The null check
        // must come first because every later step dereferences alipassModel.
        Result result = Result.SUCCESS;
        if (alipassModel == null) {
            result = Result.REQDATA_NOT_EXIST;
        }
        // {1} 图片文件合法性校验
        if (result.equals(Result.SUCCESS)) {
            // The pictures are checked before the three required sections, so a bad picture is
            // reported even when those sections are also missing.
            result = ValidateHelper.picFileValidate(alipassModel.getPicMap(), PicName.logo, result);
        }
        if (result.equals(Result.SUCCESS)
                && (alipassModel.getEvoucherInfo() == null || alipassModel.getMerchant() == null || alipassModel
                        .getFileInfo() == null)) {
            result = Result.ESSENTIAL_FIELDS_NOT_EXIST;
        }

        // {2} 合法性校验
        if (result.equals(Result.SUCCESS)) {
            result = ValidateHelper
                    .evoucherInfoValidate(alipassModel.getEvoucherInfo(), result);
        }
        if (result.equals(Result.SUCCESS)) {
            result = ValidateHelper.merchantValidate(alipassModel.getMerchant(), result);
        }
        if (result.equals(Result.SUCCESS)) {
            // Unlike the other validators, platformFill also receives the config properties; its
            // returned Result replaces the current one.
            result = ValidateHelper.platformFill(alipassModel.getPlatform(), result, this.propUtils.getProp());
        }
        if (result.equals(Result.SUCCESS)) {
            result = ValidateHelper.fileInfoValidate(alipassModel.getFileInfo(), result);
        }
        return result;
    }

    /**
     * 唤起支付宝客户端，将指定的电子票券/礼品卡加入卡包。
     * 
     * @param context 当前执行跳转的Activity
     * @param sourceId 跳入卡包的个性化默认key
     * @param path  电子票券/礼品卡 数据包的路径
     * @param passType 电子票券/礼品卡 的类型，值可参考PassType枚举类
     * @return BaseModel 返回调起支付宝是否成功
     */
    @Override
    public BaseModel jumpToAlipay(Context context, String sourceId, String path, PassType passType) {
        BaseModel baseModel = new BaseModel();
        // Each argument check clears isValid and sets its own code; the else-if chain means only
        // the first failing check is reported.
        boolean isValid = true;
        Result result = null;
        if (StringUtils.isBlank(sourceId)) {
            isValid = false;
            result = Result.SOURCE_APP_ID_NULL;

        } else if (StringUtils.isBlank(path)) {
            isValid = false;
            result = Result.PASS_FILE_PATH_NULL;
        } else if (passType == null) {
            isValid = false;
            result = Result.PASSTYPE_IS_NULL;
        } else if (!AppMangerHelper.isVersionSupported(context, passType)) {
            isValid = false;
            result = Result.ALIPAY_APP_NEED_UPGRADE;
        } else if (context == null) {
            isValid = false;
            result = Result.CONTEXT_NULL;
        }

        if (isValid) {
            StringBuffer uri = new StringBuffer();
            uri.append(ALIPAY_CLIENT_SCHEME);
            uri.append(Uri.encode(ALIPAY_APP_ID));
            uri.append("&sourceId=").append(Uri.encode("" + sourceId));
            uri.append("&path=").append(Uri.encode("" + path));

            Intent intent = new Intent().setData(Uri.parse(uri.toString()));
            // NEW_TASK allows starting from a context that is not an Activity; CLEAR_TOP removes
            // activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // SUCCESS means only that startActivity returned; no answer from the client is
            // awaited.
            baseModel.setResult(Result.SUCCESS);
        } else {
            baseModel.setResult(result);
        }
        return baseModel;
    }

    public PropertyUtils getPropUtils() {
        return propUtils;
    }

    public void setPropUtils(PropertyUtils propUtils) {
        this.propUtils = propUtils;
    }

}
