/*
 * Holds one mutable on/off flag per channel or category, such as post, email, push, sms and phone.
 */
package com.talronor.clm.mobileapp.core.data.model

interface Permissions {
    
    var post: Boolean
    
    var facebook : Boolean
    
    var email: Boolean
    
    var push: Boolean
    
    var sms: Boolean
    
    var phone: Boolean
    
    var adverts :Boolean
    
    var info: Boolean
    
}
