package com.evrario.lib.sfdesign.dialog
