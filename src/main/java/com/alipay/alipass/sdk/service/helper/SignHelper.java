/*
 * Prepares and signs the files that make up a pass. passFileSort copies the logo into the cache
 * directory, and the strip and icon when present. It collects them, together with pass.json, in a
 * TreeMap keyed by file name. createSignature hashes each file in that key order into a JSON
 * object, signs that text with the private_key property and caches the Base64 signature as the
 * sign file, which GenerateHelper later packs with the same files.
 */
package com.alipay.alipass.sdk.service.helper;

import android.util.Base64;
import android.util.Log;

import com.alipay.alipass.sdk.enums.FileName;
import com.alipay.alipass.sdk.enums.PicName;
import com.alipay.alipass.sdk.enums.Result;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.utils.FileUtils;
import com.alipay.alipass.sdk.utils.SignatureUtils;
import com.alipay.alipass.sdk.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.TreeMap;

/**
 * 签名helper
 *
 */
public final class SignHelper {

    /**
     * 对文件列表进行排序，放入map中。
     *
     * @param alipassModel alipassModel
     * @param picMap       图片map
     * @return 文件列表
     */
    public static TreeMap<String, File> passFileSort(AlipassModel alipassModel,
                                                     HashMap<PicName, File> picMap) {
        // A TreeMap keeps the entries sorted by file name, so the digest JSON built in
        // createSignature lists the files in the same order every time.
        TreeMap<String, File> passFileMap = new TreeMap<String, File>();

        // pass文件路径
        String baseFilePath = FileUtils.getPath(alipassModel.getCacheDir());

        // logo
        String logoPath = baseFilePath + PicName.logo.getPicName();
        // The logo copy is attempted without a containsKey check, unlike strip and icon. If the
        // copy fails, the logo is left out of the map.
        boolean saveResult = FileUtils.copy(picMap.get(PicName.logo), logoPath);
        File logoFile = null;
        if (saveResult) {
            logoFile = new File(logoPath);
        }
        if (logoFile != null) {
            passFileMap.put(PicName.logo.getPicName(), logoFile);
        }

        // strip
        String stripPath = baseFilePath + PicName.strip.getPicName();
        // Strip and icon are optional. Each is added only when it is present in picMap and its
        // copy succeeds.
        if (picMap.containsKey(PicName.strip)) {
            saveResult = FileUtils.copy(picMap.get(PicName.strip), stripPath);
            File stripFile = null;
            if (saveResult) {
                stripFile = new File(stripPath);
            }
            if (stripFile != null) {
                passFileMap.put(PicName.strip.getPicName(), stripFile);
            }
        }

        // icon
        String iconPath = baseFilePath + PicName.icon.getPicName();
        if (picMap.containsKey(PicName.icon)) {
            saveResult = FileUtils.copy(picMap.get(PicName.icon), iconPath);
            File iconFile = null;
            if (saveResult) {
                iconFile = new File(iconPath);
            }
            if (iconFile != null) {
                passFileMap.put(PicName.icon.getPicName(), iconFile);
            }
        }

        // pass.json
        File file = new File(baseFilePath + FileName.pass.getFileName());
        // pass.json is added without checking that it exists, so createPassJson must have saved it
        // first. Because of this entry, a map built here is never empty.
        passFileMap.put(FileName.pass.getFileName(), file);

        return passFileMap;
    }

    /**
     * 生成Alipass签名文件 生成签名信息，签名内容是图片和pass.json文件摘要信息的json串。
     *
     * @param alipassModel alipassModel
     * @param passFileMap  alipass file map
     * @param result       result
     * @param prop         prop
     * @return 签名结果
     */
    public static Result createSignature(AlipassModel alipassModel,
                                 TreeMap<String, File> passFileMap, Result result,
                                 Properties prop) {
        // pass文件路径
        String baseFilePath = FileUtils.getPath(alipassModel.getCacheDir());

        // 读取签名用的私钥
        String privateKey = null;
        // A null prop throws here and is reported as CONFIG_NOT_EXIST. A missing key only leaves
        // privateKey null.
        try {
            privateKey = prop.getProperty("private_key", null);
        } catch (Exception e) {
            Log.e("获取RSA私钥信息出错", e.getMessage());
            result = Result.CONFIG_NOT_EXIST;
        }
        // Everything below runs only while the incoming status is SUCCESS, so an earlier error
        // code is returned unchanged.
        if (result.equals(Result.SUCCESS)) {
            if (passFileMap == null || passFileMap.isEmpty()) {
                result = Result.PIC_FILE_NOT_EXIST;
            } else {
                StringBuffer jsonBuffer = new StringBuffer("{");
                int size = passFileMap.size();
                int index = 0;
                // Each entry becomes "fileName":"digest" in key order, with the digest taken from
                // FileUtils.encryptFileToSHA.
                for (String fileName : passFileMap.keySet()) {
                    jsonBuffer
                            .append("\"")
                            .append(fileName)
                            .append("\":")
                            .append("\"")
                            .append(FileUtils.encryptFileToSHA(passFileMap
                                    .get(fileName))).append("\"");
                    // 对于处理map数组字符串最后一项不能加逗号，根据map大小与序号对比判断是否添加，从而保证json字符串格式正确
                    if (index < size - 1) {
                        // Example with three files a, b and c: index 0 and index 1 get a comma and
                        // index 2 does not, giving {"a":"..","b":"..","c":".."}.
                        jsonBuffer.append(",");
                    }
                    index = index + 1;
                }
                jsonBuffer.append("}");

                // 校验私钥
                if (StringUtils.isBlank(privateKey)) {
                    // The digests above are computed even when the key turns out to be blank. In
                    // that case no sign file is written.
                    result = Result.PRIVETE_DATA_NULL;
                } else {
                    String signBase64 = null;
                    try {
                        // 对原始摘要内容签名,使用私钥加密数据并转化为base64串
                        byte[] sign = SignatureUtils.sign(jsonBuffer.toString(),
                                privateKey);
                        // Base64.DEFAULT output includes line breaks, and exactly this text is
                        // saved as the sign file.
                        signBase64 = Base64.encodeToString(sign, Base64.DEFAULT);
                    } catch (Exception e) {
                        Log.e("Alipass文件内容签名异常", e.getMessage());
                        // On a signing failure signBase64 stays null, so the save below is
                        // skipped.
                        result = Result.SIGN_ERROR;
                    }
                    // 签名文件本地缓存
                    if (StringUtils.isNotBlank(signBase64)) {
                        // Saved at the same path that generateAlipassFile adds to the archive.
                        FileUtils.saveFile(baseFilePath
                                + FileName.sign.getFileName(), signBase64);
                    }
                }
            }
        }
        return result;
    }
}
