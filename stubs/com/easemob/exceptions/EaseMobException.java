// Stand-in for the Easemob chat SDK (com.easemob.exceptions.EaseMobException): checked failure of the
// in-process chat service (missing message attribute, no logged-in user).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
