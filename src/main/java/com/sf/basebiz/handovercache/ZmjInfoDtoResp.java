package com.sf.basebiz.handovercache;

import java.io.Serializable;

/**
 * Son-mother group answered for a task.
 */
public class ZmjInfoDtoResp implements Serializable {
    private ZmjInfoDto zmjInfoDto;

    public ZmjInfoDto getZmjInfoDto() {
        return zmjInfoDto;
    }

    public void setZmjInfoDto(ZmjInfoDto zmjInfoDto) {
        this.zmjInfoDto = zmjInfoDto;
    }
}
