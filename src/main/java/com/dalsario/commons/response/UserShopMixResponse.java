/*
 * Serializable response that pairs a user with a shop record, with admin and keeper flags that
 * start as false rather than null.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.UserShop;

import lombok.Data;

import java.io.Serializable;

@Data
public class UserShopMixResponse implements Serializable {
    
    private AppUser shopUser;
    
    private UserShop userShop;
    
    private Boolean isAdmin = Boolean.FALSE;
    
    private Boolean isKeeper = Boolean.FALSE;
}
