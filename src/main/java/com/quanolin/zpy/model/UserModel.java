/*
 * Bundles five public String fields that callers read and assign directly, and implementing
 * Serializable lets instances go through Java serialization.
 */
package com.quanolin.zpy.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String phone;
    public String userAvatar;
    public String userId;
    public String userName;
    public String userSig;

    /**
     * Prints the fields in the order phone, userId, userSig, userName, userAvatar, which is not
     * the order they are declared in, and shows an unset field as the text null.
     */
    public String toString() {
        return "UserModel{phone='" + this.phone + '\'' + ", userId='" + this.userId + '\'' + ", userSig='" + this.userSig + '\'' + ", userName='" + this.userName + '\'' + ", userAvatar='" + this.userAvatar + '\'' + '}';
    }
}
