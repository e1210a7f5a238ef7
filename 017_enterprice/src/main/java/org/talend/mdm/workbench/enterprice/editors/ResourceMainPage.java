/*
 * Shows a server-side resource in an embedded browser beneath an editable address field.
 * refreshData builds the address from the tree object's endpoint, a path segment chosen by its
 * type code and the editor input name, then writes it into the field and loads it. Pressing Enter
 * in the field loads whatever address was typed. createCharacteristicsContent creates the field
 * and the browser before calling refreshData, because refreshData writes to both.
 */
package org.talend.mdm.workbench.enterprice.editors;

import com.amalto.workbench.editors.AMainPageV2;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.providers.XObjectEditorInput;
import com.amalto.workbench.utils.ResourcesUtil;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.talend.mdm.workbench.enterprice.i18n.Messages;

public class ResourceMainPage extends AMainPageV2 {

	private String name;
	protected Browser browser;
	FormEditor editor;
	protected Text text; // path of resource

	public ResourceMainPage(FormEditor editor) {
		super(editor, ResourceMainPage.class.getName(),
				((XObjectEditorInput) editor.getEditorInput()).getName());
		this.editor = editor;
	}

	@Override
	protected void createCharacteristicsContent(FormToolkit toolkit,
			Composite charSection) {
		charSection.getParent().setLayout(new GridLayout());
		charSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		charSection.setLayout(new GridLayout(1, false));
		createPathWidget(toolkit, charSection);
		createViewer(charSection);
		refreshData();
		addListener();
	}

	protected void createPathWidget(FormToolkit toolkit, Composite charSection) {
		text = toolkit.createText(charSection, "", SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

	}

	protected void createViewer(Composite charSection) {
		browser = new Browser(charSection, SWT.BORDER);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		browser.setLayoutData(gd);
	}

	protected void addListener() {
		text.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				// Key code 13 is carriage return (SWT.CR), so only Enter triggers loading, and
				// blank or whitespace-only input is ignored.
				if (e.keyCode == 13) {
					String url = text.getText();
					if (url != null && !url.trim().isEmpty()) {
						browser.setUrl(url);
					}
				}
			}
		});
	}

	/**
	 * commit and createActions are no-op overrides; nothing is written back from this page.
	 */
	protected void commit() {
	}

	protected void createActions() {
	}

	protected void refreshData() {
		try {
			TreeObject xobject = (TreeObject) ((XObjectEditorInput) editor
					.getEditorInput()).getModel();
			name = xobject.getEndpointIpAddress();
			// Everything from "/services/soap" onward is cut off, so an endpoint of the form
			// X/services/soap... leaves just X as the base; an endpoint without that segment is
			// used whole.
			int index = name.indexOf("/services/soap");
			if (index != -1) {
				name = name.substring(0, index);
			}
			// resource type codes of the tree object
			switch (xobject.getType()) {
			case 24:
				name = name + "/pubcomponent/secure/dataModels/";
				break;
			case 25:
				name = name + "/pubcomponent/secure/dataModelsTypes/";
				break;
			case 26:
				name = name + "/pubcomponent/customTypesSets/";
				break;
			// There is no break here, so after the mapped value is appended control falls into
			// default, which only breaks; the map is keyed by the editor input name.
			case 27:
				// The pictures map is read from the server's pictures listing, and the mapped
				// value already ends the path.
				name = name
						+ ResourcesUtil.getResourcesMapFromURI(
								name + "/services/pubcomponent/pictures/", xobject)
								.get(((XObjectEditorInput) editor
										.getEditorInput()).getName());
			default:
				break;
			}
			// Every type other than 27, including unlisted ones that add no segment, ends with the
			// editor input name; for 27 the map lookup has already supplied the ending.
			if (xobject.getType() != 27)
				name = name
						+ ((XObjectEditorInput) editor.getEditorInput())
								.getName();
			text.setText(name);
			if (name != null && !name.isEmpty()) {
				browser.setUrl(name);
			}
		} catch (SecurityException e) {
			// If the exception is thrown before the field is set, the field and the browser keep
			// their previous contents and only the error dialog appears.
			MessageDialog.openError(getSite().getShell(), Messages._Error,
					e.getMessage());
		}

	}
}
