package com.example.universalremote.IRBlaster;

/**
 * Maps a code the services return onto ResultCode: a code ResultCode knows stays, any other is
 * ERROR.
 */
class ResultCodeConverter {
    static int matchToExternalResultCode(int internalCode) {
        switch (internalCode) {
            case ResultCode.SUCCESS:
            case ResultCode.IR_BLOCKED_BY_POLICY:
                return internalCode;
            // Any other code, known to the service or not, becomes ERROR; for example, 7 gives 1.
            default:
                return ResultCode.ERROR;
        }
    }
}
