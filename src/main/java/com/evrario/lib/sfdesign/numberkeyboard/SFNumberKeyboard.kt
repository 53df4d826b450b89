package com.evrario.lib.sfdesign.numberkeyboard
