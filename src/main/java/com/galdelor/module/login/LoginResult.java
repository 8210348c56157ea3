/*
 * Login result that the service fills from a response DTO through update. Both create and update
 * are package-private, so only the login package builds and refreshes it.
 */
package com.galdelor.module.login;

import com.xd.sdk.login.BaseLoginResult;
import com.galdelor.module.login.dto.LoginResultDTO;

public class LoginResult extends BaseLoginResult{
    static LoginResult create(){
        LoginResult info = new LoginResult();
        return info;
    }

    void update(LoginResultDTO dto) {
        identity = dto.getIdentity();
        uid = dto.getUid();
        token = dto.getToken();
        session = dto.getSession();
        regist_mark = dto.getRegist_mark();
        channel = dto.getChannel();
    }
}
