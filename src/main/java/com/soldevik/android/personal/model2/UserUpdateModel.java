/*
 * Changes a user's sex, birthday or photo through PersonalApi, and each method returns a Flowable
 * via applySchedulers. The first two pass the fixed ci string, the user id, a new sign, Unix
 * seconds and the new value as separate arguments. The upload wraps the same fields as multipart
 * text parts next to the image file.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalApi;
import com.soldevik.android.personal.contract.UploadContract;
import com.soldevik.android.util.SignUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用户信息Model
 */

public class UserUpdateModel extends BaseRequest implements UploadContract.UploadModel {
    @Override
    public Flowable<BaseResult> requestSexUpdate(String userId, String sex) {
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class)
                .updateUserSex("https://api.example/app/UpdateUserSex/V1?ci=and100",
                        "and100", userId,
                        SignUtil.generateSign(), System.currentTimeMillis() / 1000, sex)
        );
    }

    /**
     * Takes the same argument order as the sex update; the birthday is passed as given, so the
     * caller fixes its format.
     */
    @Override
    public Flowable<BaseResult> requestBirthdayUpdate(String userId, String birthday) {

        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).
                updateUserBirthday("https://api.example/app/UpdateUserBirthday/V1?ci=and100",
                        "and100", userId,
                        SignUtil.generateSign(), System.currentTimeMillis() / 1000, birthday));
    }

    /**
     * The arguments are positional, so their order must match the declaration of uploadUserPhoto.
     * The text parts carry no media type, and the timestamp is turned into a string first. The
     * file part is named file, keeps the file's own name and is always labeled image/jpeg,
     * whatever its real format.
     */
    @Override
    public Flowable<BaseResult> requestUploadFile(String userId, File file) {
        // A multipart form, so that the picture's content is sent, not its path.
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).uploadUserPhoto("https://api.example/app/UpdateUserPhoto/V1?ci=and100",
                RequestBody.create(null, "and100"), RequestBody.create(null, SignUtil.generateSign()), RequestBody.create(null, userId),
                RequestBody.create(null, String.valueOf(System.currentTimeMillis() / 1000)),
                MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))));
    }
}
